/*
 * Records analytics click events for the home-screen widget, grouped under three module labels for
 * the widget frame, its course-center tab and its my-course tab. Every event reports the fixed
 * FAKE_ACTIVITY_NAME string as its page rather than the class of the passed Context, which none of
 * these methods read. Plain taps use the three-argument clickEvent with no DataAttr. The last
 * three methods add a DataAttr holding a course or lesson id and name, with extra JSON either
 * inside the DataAttr or as a separate argument.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.share.android.dacollect.bean.CourseCommendTypeExtend;
import com.gardebex.share.android.dacollect.bean.CoursePackageExtend;
import com.gardebex.share.android.util.DACollect;

public class WidgetDA {

    /**
     * Page identifier sent with every widget event in place of an activity class name.
     */
    private static final String FAKE_ACTIVITY_NAME = "com.gardebex.share.android.DeskWidget";
    /**
     * Module label for taps on the widget's title and tab headers.
     */
    private static final String MODULE_DETAIL = "桌面挂件";
    private static final String MODULE_DETAIL_COURSE_CENTER = "选课中心";
    private static final String MODULE_DETAIL_MY_COURSE = "我的课程";

    /**
     * 点击应用名称
     */
    public static void clickTitle(Context context){
        // Only the event and module labels differ between the simple methods; each sends no
        // DataAttr.
        DACollect.clickEvent("点击APP名称", MODULE_DETAIL, FAKE_ACTIVITY_NAME);
    }

    /**
     * 点击选课中心标签
     */
    public static void clickGuidePageTab(Context context){
        DACollect.clickEvent("点击选课中心标签", MODULE_DETAIL, FAKE_ACTIVITY_NAME);
    }

    /**
     * 点击我的课程标签
     */
    public static void clickMyCourseTab(Context context){
        DACollect.clickEvent("点击我的课程标签", MODULE_DETAIL, FAKE_ACTIVITY_NAME);
    }

    /**
     * 点击名师推荐
     */
    public static void clickTeacherRecommend(Context context){
        DACollect.clickEvent("点击名师推荐", MODULE_DETAIL_COURSE_CENTER, FAKE_ACTIVITY_NAME);
    }

    /**
     * 点击基础班
     */
    public static void clickCourseTypeJiChu(Context context){
        DACollect.clickEvent("点击基础班", MODULE_DETAIL_COURSE_CENTER, FAKE_ACTIVITY_NAME);
    }

    /**
     * 点击提高班
     */
    public static void clickCourseTypeTiGao(Context context){
        DACollect.clickEvent("点击提高班", MODULE_DETAIL_COURSE_CENTER, FAKE_ACTIVITY_NAME);
    }

    /**
     * 点击方法技巧班
     */
    public static void clickCourseTypePeiYou(Context context){
        DACollect.clickEvent("点击方法技巧班", MODULE_DETAIL_COURSE_CENTER, FAKE_ACTIVITY_NAME);
    }

    /**
     * 点击培优班
     */
    public static void clickCourseTypeZhuanTi(Context context){
        DACollect.clickEvent("点击培优班", MODULE_DETAIL_COURSE_CENTER, FAKE_ACTIVITY_NAME);
    }

    /**
     * 查看我的荣誉
     */
    public static void enterMyHonorActivity(Context context){
        DACollect.clickEvent("查看我的荣誉", MODULE_DETAIL_MY_COURSE, FAKE_ACTIVITY_NAME);
    }

    /**
     * 查看周排行榜
     */
    public static void enterWeekRankActivity(Context context){
        DACollect.clickEvent("查看周排行榜", MODULE_DETAIL_MY_COURSE, FAKE_ACTIVITY_NAME);
    }

    /**
     * 进入选课中心
     */
    public static void enterCourseCenter(Context context){
        DACollect.clickEvent("进入选课中心", MODULE_DETAIL_MY_COURSE, FAKE_ACTIVITY_NAME);
    }

    /**
     * 查看课程详情
     */
    public static void enterCourseDetailActivity(Context context, String courseType,
                                                 String courseId, String courseName){
        // Course id and name become the data id and title; the course type is sent separately
        // below.
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(courseId);
        dataAttr.setDataTitle(courseName);

        CourseCommendTypeExtend courseCommendTypeExtend = new CourseCommendTypeExtend();
        courseCommendTypeExtend.setTypeName(courseType);

        // The type JSON goes as the extra clickEvent argument, not through setDataExtend, so the
        // DataAttr has no extend.
        DACollect.clickEvent("查看课程详情", MODULE_DETAIL_MY_COURSE, FAKE_ACTIVITY_NAME, dataAttr,
                courseCommendTypeExtend.toJsonString());
    }

    /**
     * The lesson is the data id and title, and its course package is attached as the DataAttr
     * extend.
     */
    public static void enterPlayActivity(Context context, String lessonId, String lessonName,
                                         String coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(lessonId);
        dataAttr.setDataTitle(lessonName);

        CoursePackageExtend coursePackageExtend = new CoursePackageExtend();
        coursePackageExtend.setCoursePackageId(coursePackageId);
        coursePackageExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackageExtend.toJsonString());
        DACollect.clickEvent("进入播放页面", MODULE_DETAIL_MY_COURSE, FAKE_ACTIVITY_NAME, dataAttr);
    }

    /**
     * Same payload as enterPlayActivity; only the event label differs.
     */
    public static void enterExerciseActivity(Context context, String lessonId, String lessonName,
                                             String coursePackageId, String coursePackageName){
        DataAttr dataAttr = new DataAttr();
        dataAttr.setDataId(lessonId);
        dataAttr.setDataTitle(lessonName);

        CoursePackageExtend coursePackageExtend = new CoursePackageExtend();
        coursePackageExtend.setCoursePackageId(coursePackageId);
        coursePackageExtend.setCoursePackageName(coursePackageName);
        dataAttr.setDataExtend(coursePackageExtend.toJsonString());
        DACollect.clickEvent("点击挑战习题", MODULE_DETAIL_MY_COURSE, FAKE_ACTIVITY_NAME, dataAttr);
    }
}
