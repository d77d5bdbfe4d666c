/*
 * Callbacks the controller uses to tell the activity how the record list request and the
 * recommend-course request turned out.
 */
package com.gardebex.share.android.pretest.record;

public interface PretestRecordListener {
    /**
     * 成功获取评测记录
     */
    void onGetPretestRecordSucceed();

    /**
     * 返回评测数据空
     */
    void onGetPretestRecordEmpty();

    /**
     * 返回评测记录失败
     */
    void onGetPretestRecordFailed();

    /**
     * 获取推荐成功
     */
    void onGetRecommendCourseSucceed();

    /**
     * 获取推荐失败
     */
    void onGetRecommendCourseFailed();
}
