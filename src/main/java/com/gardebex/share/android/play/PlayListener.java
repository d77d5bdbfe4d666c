/*
 * Callbacks PlayController uses to deliver results and read locally stored VideoBaseInfo;
 * onGetVideoPlayInfo receives null play info when data comes from a local fallback.
 */
package com.gardebex.share.android.play;

import com.gardebex.share.android.bean.app.ClientVideoBanner;
import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;

public interface PlayListener {
    void setVideoIntroduction(String coursePackageId, String videoId);
    //获取视频播放信息
    void onGetVideoPlayInfo(ClientVideoPlayInfo videoPlayInfo, VideoBaseInfo videoBaseInfo);
    VideoBaseInfo getVideoBaseInfo(int mVideoId);
    void onGetVideoPlayInfoFailed();
    /**
     * Receives a callback to invoke once base info is obtained another way.
     */
    void setVideoBaseInfoCallBack(PlayController.VideoBaseInfoListener videoBaseInfoListener);
    //获取视频播放轮转广告
    void onGetVideoBanner(ClientVideoBanner videoBanner);
    void onUpdateDirectory();
    void onLogined();
}
