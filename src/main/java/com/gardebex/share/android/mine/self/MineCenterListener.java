package com.gardebex.share.android.mine.self;

import com.gardebex.share.android.bean.app.PraisedUserInfo;

/**
 * 个人中心数据获取监听器
 */
public interface MineCenterListener {
    /**
     * 获取用户积分，表彰信息
     */
    public void onGetPraiseInfo(PraisedUserInfo praisedUserInfo, int result);

    /**
     * 获取毕业课程表是否有新视频的信息
     */
    public void onGetGraduationCourseNews(boolean hasNewVideo);
}
