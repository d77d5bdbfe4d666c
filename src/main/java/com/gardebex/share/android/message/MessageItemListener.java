package com.gardebex.share.android.message;

/**
 * Click callbacks for the message list; positions identify the clicked item.
 */
public interface MessageItemListener {
    void onSelectClick(int position);

    void onEditClick();

    void onItemClick(int position);
}
