/*
 * Callback through which HomeWorkPlayController delivers a video's play info, or null on failure.
 */
package com.gardebex.share.android.homework.play;

import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;

/**
 * 作业训练界面数据请求监听器
 */
public interface HomeWorkPlayListener {
    void onGetVideoPlayInfo(ClientVideoPlayInfo clientVideoPlayInfo);
}
