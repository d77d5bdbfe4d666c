/*
 * HomeController calls onGetCourseOnlineTime with the course upload time from a successful
 * request.
 */
package com.gardebex.share.android.home;

public interface HomeListener {

    void onGetUserInfoSuccess();

    void onGetUserInfoFailed();

    void onGetCourseOnlineTime(String time);
}
