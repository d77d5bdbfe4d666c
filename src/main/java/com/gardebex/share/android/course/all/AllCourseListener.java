/*
 * Reports the outcome of each controller request, as an AllCourseState that pairs the request kind
 * with its result.
 */
package com.gardebex.share.android.course.all;

public interface AllCourseListener {
    void onCourseReqResult(AllCourseState result);

    enum AllCourseState{
        NORMAL_OK, NORMAL_FAILED,NORMAL_NO_DATA, GET_FILTER_OK,GET_FILTER_FAILED, MORE_OK,MORE_FAILED,MORE_NO_DATA, REFRESH_OK,REFRESH_FAILED,REFRESH_NO_DATA
    }
}
