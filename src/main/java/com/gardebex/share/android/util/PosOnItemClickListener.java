package com.gardebex.share.android.util;

/**
 * Callback receiving the position of the clicked item in a list.
 */
public interface PosOnItemClickListener {

    /**
     * item按钮点击事件
     * @param position item对应的位置
     */
    void onItemClick(final int position);
}
