/*
 * Callbacks the home page adapter fires from its click listeners for taps on the profile row and
 * on course rows.
 */
package com.gardebex.share.android.homepage;

import android.graphics.Rect;
import android.widget.TextView;

/**
 * 功能：首页条目上的每个控件点击监听器接口
 */
public interface HomePageAdapterListener {

    void onClickCoverSet(Rect rect);

    void onClickPraise(String content, TextView praiseAnimTv);

    void onClickCredit();

    void onClickHonor();

    void onClickCourseItem(int position);
}
