/*
 * Looks up a video's course details for HomeWorkPlayRecordController when it starts a new record.
 */
package com.gardebex.share.android.homework.play.list;

import com.gardebex.share.android.bean.app.HomeWorkVideoInfo;

/**
 * 作业上传播放记录管理器监听器
 */
public interface HomeWorkPlayRecordControllerListener {
    HomeWorkVideoInfo getVideoInfo(int videoId);
}
