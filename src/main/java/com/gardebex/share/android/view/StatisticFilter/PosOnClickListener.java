/*
 * Click listener base that keeps the item position it was created for, for use in onClick.
 */
package com.gardebex.share.android.view.StatisticFilter;

import android.view.View;

/**
 * 当前适配器专用
 */
abstract public class PosOnClickListener implements View.OnClickListener{
    protected int mPosition;

    public PosOnClickListener(int pos) {
        this.mPosition = pos;
    }
}
