/*
 * Receives grid button clicks: a course video together with the adapter's click state, or an
 * audition selection as a list of videos.
 */
package com.gardebex.share.android.course.catalogue;

import com.gardebex.share.android.bean.app.ClientCatalogueVideo;
import com.gardebex.share.android.bean.app.ClientVideoLite;

import java.util.List;

/**
 * 水平目录回调
 */
public interface HorizontalCatalogueListener {

    void onClickVideo(ClientCatalogueVideo clientCatalogueVideo, int clickState);
    void onClickVideo(List<ClientVideoLite> clientVideoLiteList);
}
