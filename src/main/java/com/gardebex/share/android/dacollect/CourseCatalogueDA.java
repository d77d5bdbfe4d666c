/*
 * Static helpers that report actions on the course catalogue to DACollect. Most of them send one
 * video's id and name with the course package as CoursePackageExtend JSON. The audition helper
 * instead sends a JSON list of every trial video. getPage chooses which of two page constants an
 * event is filed under: the detail page or the lesson play page. Some helpers fix that choice and
 * others take it from the caller.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.share.android.dacollect.bean.AuditionExtend;
import com.gardebex.share.android.dacollect.bean.AuditionVideoExtend;
import com.gardebex.share.android.dacollect.bean.CoursePackageExtend;
import com.gardebex.share.android.util.DACollect;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogueDA {

    private static final String COURSE_CATALOGUE_DETAIL_PAGE = "课程目录页面";
    private static final String COURSE_CATALOGUE_PLAY_PAGE = "课时页面";

    /**
     * 点击试听视频
     */
    public static void clickAudition(Context context, List<ClientVideoLite> clientVideoLiteList, String coursePackageId, String coursePackageName){
        // The package id and name go into the extend JSON together with the video list, since this
        // event sets no data id or title.
        AuditionExtend auditionExtend = new AuditionExtend();
        auditionExtend.setCoursePackageId(coursePackageId);
        auditionExtend.setCoursePackageName(coursePackageName);
        List<AuditionVideoExtend> auditionVideoExtendLists = new ArrayList<AuditionVideoExtend>();
        AuditionVideoExtend auditionVideoExtend;
        // Every entry's id must parse as an int, or Integer.parseInt throws NumberFormatException
        // and no event is sent. An empty list sends an empty video list.
        for(ClientVideoLite clientVideoLite: clientVideoLiteList){
            auditionVideoExtend = new AuditionVideoExtend();
            auditionVideoExtend.setVideoId(Integer.parseInt(clientVideoLite.id));
            auditionVideoExtend.setVideoName(clientVideoLite.shortName);
            auditionVideoExtendLists.add(auditionVideoExtend);
        }
        auditionExtend.setVideoExtendLists(auditionVideoExtendLists);
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataExtend(auditionExtend.toJsonString());
        // Always filed under the detail page, because getPage(false) is passed.
        DACollect.clickEvent("点击试听视频", getPage(false), context.getClass().getName(), dataAttr);
    }

    /**
     * 进入播放界面
     */
    public static void enterPlayActivity(Context context, String videoId, String videoName, String coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId);
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackageExtend = new CoursePackageExtend();
        coursePackageExtend.setCoursePackageId(coursePackageId);
        coursePackageExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackageExtend.toJsonString());
        DACollect.clickEvent("进入播放页面", getPage(false), context.getClass().getName(), dataAttr);
    }

    /**
     * Always filed under the play page, because switching only happens while playing.
     */
    public static void switchPlayVideo(Context context, String videoId, String videoName, String coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId);
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackageExtend = new CoursePackageExtend();
        coursePackageExtend.setCoursePackageId(coursePackageId);
        coursePackageExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackageExtend.toJsonString());
        DACollect.clickEvent("切换视频播放", getPage(true), context.getClass().getName(), dataAttr);
    }

    /**
     * The caller's isPlayPage picks the page. For example, true files the event under the
     * play-page constant and false under the detail-page constant.
     */
    public static void clickCurChallengeExercise(Context context, boolean isPlayPage, String videoId, String videoName, String coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId);
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackageExtend = new CoursePackageExtend();
        coursePackageExtend.setCoursePackageId(coursePackageId);
        coursePackageExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackageExtend.toJsonString());
        DACollect.clickEvent("点击当前视频的挑战习题", getPage(isPlayPage), context.getClass().getName(), dataAttr);
    }

    /**
     * Same fields as clickCurChallengeExercise, but with a different event name, so the two kinds
     * of tap can be told apart.
     */
    public static void clickChallengeExercise(Context context, boolean isPlayPage, String videoId, String videoName, String coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId);
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackageExtend = new CoursePackageExtend();
        coursePackageExtend.setCoursePackageId(coursePackageId);
        coursePackageExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackageExtend.toJsonString());
        DACollect.clickEvent("点击非当前视频的练习图标", getPage(isPlayPage), context.getClass().getName(), dataAttr);
    }

    /**
     * Maps the flag to one of the two page constants; these are the only two values it can return.
     */
    private static String getPage(boolean isPlayPage){
        return isPlayPage ? COURSE_CATALOGUE_PLAY_PAGE : COURSE_CATALOGUE_DETAIL_PAGE;
    }
}
