/*
 * Records analytics for the course-list screen under the MY_COURSE_PAGE module, always tagged with
 * the Context's class name. Plain button clicks carry no payload. Package-level actions put the
 * package id and name in DataAttr's id and title. Video-level actions put the video there instead
 * and serialize the package into the extend field as JSON through CoursePackageExtend. The two
 * data loads are bracketed by pageBegin and pageEnd calls that send identical labels, and the end
 * call adds the load result as LoadResultExtend JSON.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.CoursePackageExtend;
import com.gardebex.share.android.dacollect.bean.LoadResultExtend;
import com.gardebex.share.android.util.DACollect;

/**
 * 我的课程的业务埋点
 */
public class MyCourseDA {
    /**
     * Module label shared by every click, begin and end call below.
     */
    private static final String MY_COURSE_PAGE = "我的课程";

    /** 点击学前测评按钮 */
    public static void clickPretest(Context context) {
        DACollect.clickEvent("点击学前测评按钮", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 点击我的排名按钮 */
    public static void clickMyRank(Context context) {
        DACollect.clickEvent("点击我的排名按钮", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 点击我的积分按钮 */
    public static void clickMyCredit(Context context) {
        DACollect.clickEvent("点击我的积分按钮", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 点击学习报告按钮 */
    public static void clickStudyReport(Context context) {
        DACollect.clickEvent("点击学习报告按钮", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 查看我的荣誉 */
    public static void clickMyHonor(Context context) {
        DACollect.clickEvent("查看我的荣誉", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 点击今日签到按钮 */
    public static void clickSignIn(Context context) {
        DACollect.clickEvent("点击今日签到按钮", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 点击标记学完按钮并确定 */
    public static void clickSetGraduation(Context context, int coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        // The int id is sent as its decimal text, so package 42 becomes "42".
        dataAttr.setDataId(coursePackageId + "");
        dataAttr.setDataTitle(coursePackageName);
        // This is the four-argument form of clickEvent, which attaches the DataAttr payload; the
        // label-only methods above use the three-argument form.
        DACollect.clickEvent("点击标记学完按钮并确定", MY_COURSE_PAGE, context.getClass().getName(), dataAttr);
    }

    /** 点击删除按钮并确认 */
    public static void clickDelCourse(Context context, int coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(coursePackageId + "");
        dataAttr.setDataTitle(coursePackageName);
        DACollect.clickEvent("点击删除按钮并确认", MY_COURSE_PAGE, context.getClass().getName(), dataAttr);
    }

    /** 查看课程详情 */
    public static void clickCourseDetail(Context context, int coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(coursePackageId + "");
        dataAttr.setDataTitle(coursePackageName);
        DACollect.clickEvent("查看课程详情", MY_COURSE_PAGE, context.getClass().getName(), dataAttr);
    }

    /** 点击挑战习题 */
    public static void clickChallengeExercise(Context context, int videoId, String videoName,
                                              int coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        // Here the DataAttr id and title describe the video, not the package, so the package has
        // to travel separately in the extend field.
        dataAttr.setDataId(videoId + "");
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackage = new CoursePackageExtend();
        // String.valueOf yields the same text as the + "" form, so 7 becomes "7" either way.
        coursePackage.setCoursePackageId(String.valueOf(coursePackageId));
        coursePackage.setCoursePackageName(coursePackageName);
        // The package is serialized to a JSON string because the extend field is the only
        // remaining place in DataAttr for it.
        dataAttr.setDataExtend(coursePackage.toJsonString());
        DACollect.clickEvent("点击挑战习题", MY_COURSE_PAGE, context.getClass().getName(), dataAttr);
    }

    /** 进入播放页面 */
    public static void enterPlayActivity(Context context, int videoId, String videoName,
                                      int coursePackageId, String coursePackageName) {
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(videoId + "");
        dataAttr.setDataTitle(videoName);
        CoursePackageExtend coursePackage = new CoursePackageExtend();
        coursePackage.setCoursePackageId(String.valueOf(coursePackageId));
        coursePackage.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackage.toJsonString());
        // Entering the player is logged through clickEvent rather than pageBegin, with the same
        // payload shape as clickChallengeExercise.
        DACollect.clickEvent("进入播放页面", MY_COURSE_PAGE, context.getClass().getName(), dataAttr);
    }

    /** 开始加载我的课程 */
    public static void pageBeginLoadMyCourse(Context context) {
        // Paired with pageEndLoadMyCourse, which sends the identical event and module labels.
        DACollect.pageBegin("加载我的课程", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 结束加载我的课程 */
    public static void pageEndLoadMyCourse(Context context, String loadResult) {
        LoadResultExtend loadResultExtend = new LoadResultExtend();
        // The caller's loadResult is stored without any check, so whatever string is passed,
        // including null or empty, is what gets serialized.
        loadResultExtend.setLoadResult(loadResult);
        DACollect.pageEnd("加载我的课程", MY_COURSE_PAGE, context.getClass().getName(),
                loadResultExtend.toJsonString());
    }

    /** 开始加载个人信息 */
    public static void pageBeginLoadMyPersonalInfo(Context context) {
        // Paired with pageEndLoadMyPersonalInfo; both use the same label, distinct from the
        // course-load pair so the two loads stay separate.
        DACollect.pageBegin("加载个人信息", MY_COURSE_PAGE, context.getClass().getName());
    }

    /** 结束加载个人信息 */
    public static void pageEndLoadMyPersonalInfo(Context context, String loadResult) {
        LoadResultExtend loadResultExtend = new LoadResultExtend();
        loadResultExtend.setLoadResult(loadResult);
        DACollect.pageEnd("加载个人信息", MY_COURSE_PAGE, context.getClass().getName(),
                loadResultExtend.toJsonString());
    }

}
