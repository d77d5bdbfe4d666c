/*
 * Reports entering and leaving the four main home tabs through DACollect. Each tab has an enter
 * method that calls pageBegin and an exit method that calls pageEnd, both passing the same page
 * label, the HOME_PAGE module and the caller's runtime class name. None of them attaches a
 * DataAttr. Because both halves of a pair repeat the label as a literal, renaming a page means
 * editing both methods.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

public class HomeDA {

    /**
     * Module string for all eight calls in this class; here it groups the tabs instead of naming
     * one screen.
     */
    private static final String HOME_PAGE = "首页";

    /**
     * 我的课程页面进入上报
     *
     * @param context
     */
    public static void enterMyCourse(Context context) {
        // Must use the same label as exitMyCourse, because the two halves are linked only by these
        // strings.
        DACollect.pageBegin("我的课程页面", HOME_PAGE, context.getClass().getName());
    }

    /**
     * 我的课程页面退出上报
     *
     * @param context
     */
    public static void exitMyCourse(Context context) {
        // Sends no payload, unlike the tab exits in CourseDetailDA, which attach the package id
        // and name to pageEnd.
        DACollect.pageEnd("我的课程页面", HOME_PAGE, context.getClass().getName());
    }

    /**
     * 选课中心页面进入上报
     *
     * @param context
     */
    public static void enterAllCourse(Context context) {
        DACollect.pageBegin("选课中心页面", HOME_PAGE, context.getClass().getName());
    }

    /**
     * 选课中心页面退出上报
     *
     * @param context
     */
    public static void exitAllCourse(Context context) {
        // Same label as enterAllCourse, so both tab events for this page carry one name.
        DACollect.pageEnd("选课中心页面", HOME_PAGE, context.getClass().getName());
    }

    /**
     * 名师页面进入上报
     *
     * @param context
     */
    public static void enterFamousTeacher(Context context) {
        DACollect.pageBegin("名师页面", HOME_PAGE, context.getClass().getName());
    }

    /**
     * 名师页面退出上报
     *
     * @param context
     */
    public static void exitFamousTeacher(Context context) {
        DACollect.pageEnd("名师页面", HOME_PAGE, context.getClass().getName());
    }

    /**
     * 我页面进入上报
     *
     * @param context
     */
    public static void enterMine(Context context) {
        DACollect.pageBegin("我页面", HOME_PAGE, context.getClass().getName());
    }

    /**
     * 我页面退出上报
     *
     * @param context
     */
    public static void exitMine(Context context) {
        // Same label and module as enterMine, completing the fourth enter and exit pair.
        DACollect.pageEnd("我页面", HOME_PAGE, context.getClass().getName());
    }

}
