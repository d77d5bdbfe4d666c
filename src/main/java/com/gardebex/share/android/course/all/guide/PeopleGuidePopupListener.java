package com.gardebex.share.android.course.all.guide;

/**
 * 人导览监听
 */
public interface PeopleGuidePopupListener {

    /**
     * 点击知道了之后回调
     */
    void onClickSure();
}
