package com.gardebex.share.android.homework.play.list;

import com.gardebex.share.android.bean.app.HomeWorkVideoInfo;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;

import java.util.List;

/**
 * resultList is the controller's own list, not a copy, so it keeps growing as later pages arrive.
 */
public interface VideoListControllerListener {

    /**
     * 返回视频列表数据
     * @param resultList 视频列表数据，请求失败或无数据时为null
     * @param net_code 网络请求code
     * @param isCanUpPull 是否可以继续上拉加载：true 可以；false 不可以
     * @param isUp true: 是上拉加载；false: 不是上拉加载
     * */
    void onGetVideoListData(List<HomeWorkVideoInfo> resultList, int net_code, boolean isCanUpPull, boolean isUp);

    /**
     * 返回教师留言数据
     * @param teacherLeaveMsg 教师留言对象，请求失败或无数据时为null
     * @param net_code 网络请求code
     * */
    void onGetTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg, int net_code);
}
