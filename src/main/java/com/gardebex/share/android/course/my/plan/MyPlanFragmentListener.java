/*
 * Declares callbacks that open course or teacher searches or the full course list, plus a query
 * that reports whether the plan fragment is visible.
 */
package com.gardebex.share.android.course.my.plan;

/**
 *
 * 功能：MyPlanFragment回调监听
 *
 * ==============================<br/>
 *
 *
 */
public interface MyPlanFragmentListener {
    void onSeekAllCourse(String firstLevelCategory, String thirdLevelCategory,
                         String teachingVersion);
    void onSeekAllTeacher(String gradeYear, String firstLevelCategory);
    void onClickAllCourse();
    boolean isMyPlanFragmentVisible();
}
