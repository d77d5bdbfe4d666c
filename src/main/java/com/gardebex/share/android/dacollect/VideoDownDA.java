/*
 * Reports two events from the downloads screen, each under its own module label: pressing download
 * on a course package, and opening playback of a downloaded video. Both send a DataAttr. The
 * download event passes the chosen video ids as a separate JSON string. The play event stores the
 * course package in the DataAttr extend.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.CoursePackageExtend;
import com.gardebex.share.android.dacollect.bean.VideoDownExtend;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.DACollect;

import java.util.List;

public class VideoDownDA {

    private static final String moduleCourse = "我的下载页面（选择下载）";
    private static final String moduleVideo = "我的下载页面（视频下载）";

    public static void clickVideoDown(Context context, String coursePackageId, String coursePackageName, List<String> videoIdList) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(coursePackageId);
        dataAttr.setDataTitle(coursePackageName);

        VideoDownExtend extend = new VideoDownExtend();
        extend.setVideoIdList(videoIdList);

        DACollect.clickEvent("点击下载按钮", moduleCourse, context.getClass().getName(), dataAttr, extend.toJsonString());
    }

    /**
     * videoBaseInfo must be non-null. Its video id and display name become the id and title, and
     * its course package id and name go into the extend.
     */
    public static void clickVideoPlay(Context context , VideoBaseInfo videoBaseInfo) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoBaseInfo.videoId);
        dataAttr.setDataTitle(videoBaseInfo.videoShowName);

        CoursePackageExtend coursePackageExtend = new CoursePackageExtend();
        coursePackageExtend.setCoursePackageId(videoBaseInfo.coursePackageId);
        coursePackageExtend.setCoursePackageName(videoBaseInfo.coursePackageName);

        dataAttr.setDataExtend(coursePackageExtend.toJsonString());

        DACollect.clickEvent("进入播放页面", moduleVideo, context.getClass().getName(), dataAttr);

    }
}
