package com.gardebex.share.android.homework.statistics.views;

import android.content.Context;
import android.util.AttributeSet;

import com.gardebex.share.android.view.CustomViewPager;

/**
 * 统计页的 ViewPager：只由 练习/视频 按钮切换页面，不能滑动
 */
public class ExerciseViewPager extends CustomViewPager {

    public ExerciseViewPager(Context context) {
        super(context);
        setEnableScroll(false);
    }

    public ExerciseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableScroll(false);
    }
}
