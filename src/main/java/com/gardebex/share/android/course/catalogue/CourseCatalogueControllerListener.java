/*
 * Controller-to-view callbacks: request-code results for plan, catalogue and audition data loads,
 * a catalogue video to play, and several no-argument display and join notices.
 */
package com.gardebex.share.android.course.catalogue;

import com.gardebex.share.android.bean.app.ClientCatalogueVideo;

/**
 * course detail controller 回调
 */
public interface CourseCatalogueControllerListener {


    void onSeekCatalogueTabItem();

    void setIndicateDisplay();

    void onGetCoursePlanData(int requestCode);

    void joinCourseSuccess();

    void onGetCourseCatalogueData(int requestCode);

    void onGetAuditionCatalogueData(int requestCode);

    void playVideo(ClientCatalogueVideo clientCatalogueVideo);
}
