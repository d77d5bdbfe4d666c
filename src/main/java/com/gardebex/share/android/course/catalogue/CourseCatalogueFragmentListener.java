/*
 * Fragment-to-host callbacks: audition clicks with a video list, an int display status, a pull
 * scale value, refresh and request outcomes, join and tab notices, and playback given a video id,
 * file path and two names.
 */
package com.gardebex.share.android.course.catalogue;

import com.gardebex.share.android.bean.app.ClientVideoLite;

import java.util.List;

/**
 * 目录回调
 */
public interface CourseCatalogueFragmentListener {

    void clickAudition(List<ClientVideoLite> clientVideoLiteList);

    void showCatalogueDisplayStatus(int status);

    void onPullScaleChanged(float scale);

    void onShowJoinCourseCanLearn();

    void onRefreshComplete();

    void onSeekCatalogueTabItem();

    void setIndicateDisplay();

    void onRequestFailed();

    void onRequestSuccess();

    void playVideo(int videoId, String filePath, String videoName, String shortName);

    void joinCourseSuccess();

}
