/*
 * Adapter callbacks that report row taps and praise taps by list position.
 */
package com.gardebex.share.android.course.my.praisepeople;

import android.view.View;

/**
 * 点赞人列表适配器监听器
 *
 */

public interface PraisePeopleAdapterListener {
    void onClickPraisePeopleItem(int position);

    void onClickPraise(View v, int position);
}
