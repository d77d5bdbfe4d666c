/*
 * Adapter-to-host callbacks: an audition click carries a video list, play and exercise clicks
 * carry one catalogue video, exercise also carries an order id and joined flag, and one has no
 * arguments.
 */
package com.gardebex.share.android.course.catalogue;

import com.gardebex.share.android.bean.app.ClientCatalogueVideo;
import com.gardebex.share.android.bean.app.ClientVideoLite;

import java.util.List;

/**
 * 课程目录适配器回调
 */
public interface CourseCatalogueAdapterListener {

    void onClickAudition(List<ClientVideoLite> clientVideoLiteList);

    void onShowNoneJoinTip();

    void onClickPlayVideo(ClientCatalogueVideo clientCatalogueVideo);

    void onClickExercise(ClientCatalogueVideo clientCatalogueVideo, String orderId, boolean isJoinedCourse);
}
