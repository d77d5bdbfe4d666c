/*
 * Receives the comment text when the popup's send button is pressed.
 */
package com.gardebex.share.android.discuss.detail;

public interface DiscussDetailPopupListener {
    void onSendClick(String comment);
}
