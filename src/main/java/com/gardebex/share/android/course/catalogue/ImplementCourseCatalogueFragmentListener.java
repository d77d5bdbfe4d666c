/*
 * Implements every callback of CourseCatalogueFragmentListener with an empty body that ignores its
 * arguments and returns at once. A subclass can override only the callbacks it needs and inherit
 * no-op behaviour for the rest.
 */
package com.gardebex.share.android.course.catalogue;

import com.gardebex.share.android.bean.app.ClientVideoLite;

import java.util.List;

/**
 * Not abstract, so the compiler requires it to implement each interface method; adding a method to
 * the interface means adding an empty override here.
 */
public class ImplementCourseCatalogueFragmentListener implements CourseCatalogueFragmentListener {

    @Override
    public void showCatalogueDisplayStatus(int curVisibility) {

    }

    @Override
    public void playVideo(int videoId, String videoPath, String videoName, String videoType) {

    }

    @Override
    public void onShowJoinCourseCanLearn() {

    }

    @Override
    public void joinCourseSuccess() {

    }

    @Override
    public void onSeekCatalogueTabItem() {

    }

    @Override
    public void onRequestSuccess() {

    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void setIndicateDisplay() {

    }

    @Override
    public void onPullScaleChanged(float scaleOfLayout) {

    }

    @Override
    public void clickAudition(List<ClientVideoLite> clientVideoLiteList) {

    }

    @Override
    public void onRefreshComplete() {

    }
}
