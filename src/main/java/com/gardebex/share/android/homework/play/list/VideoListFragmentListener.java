/*
 * Callback through which the list fragment asks its host to start playing a chosen video.
 */
package com.gardebex.share.android.homework.play.list;

import com.gardebex.share.android.play.videomanager.VideoBaseInfo;

public interface VideoListFragmentListener {

    /**
     * 方法描述：播放该视频
     * @param videoBaseInfo
     */
    public void playVideo(VideoBaseInfo videoBaseInfo);

}
