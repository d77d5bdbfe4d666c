/*
 * Callbacks from CourseDetailController: detail load finished, and remaining order pay time.
 */
package com.gardebex.share.android.course.detail;

/**
 * @Description: 课程详情页面回调
 */
public interface CourseDetailListener {
    void onGetDetailInfo();
    void onGetOrderLeftPayTimeResult(long orderLeftTime);
}
