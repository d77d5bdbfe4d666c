/*
 * Callback set whose seven methods match, by name, the seven message codes DeskWidgetController
 * posts to its Handler.
 */
package com.gardebex.share.android.widget;

public interface DeskWidgetDataListener {
    void onGetRankInfoSucceed();
    void onGetRankInfoFailed();
    void onGetNewOrHotCourseSucceed();
    void onGetNewOrHotCourseEmpty();
    void onGetNewOrHotCourseFailed();
    void onGetPlanListSucceed();
    void onGetPlanListEmpty();
}
