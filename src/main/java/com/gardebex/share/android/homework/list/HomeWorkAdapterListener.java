/*
 * Callback through which the homework list adapter reports the position of a tapped row.
 */
package com.gardebex.share.android.homework.list;

/**
 * 作业适配器监听器
 */
public interface HomeWorkAdapterListener {
    void onClickItem(int position);
}
