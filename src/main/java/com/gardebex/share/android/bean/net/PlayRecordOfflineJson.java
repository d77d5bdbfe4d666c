/*
 * Keeps one shared, lazily created holder for the list of PlayVo play records, reached through
 * getInstance.
 */
package com.gardebex.share.android.bean.net;

import android.content.Context;

import com.gardebex.share.android.bean.app.PlayVo;

import java.util.List;

/**
 * 离线播放记录维护实体
 */
public class PlayRecordOfflineJson {

    /**
     * 播放视频记录
     */
    public List<PlayVo> playRecord;

    /**
     * The shared instance is null until the first getInstance call, and every later call returns
     * this same object.
     */
    private static PlayRecordOfflineJson playRecordOfflineJson;

    /**
     * Synchronized so two threads cannot both see null and create separate instances.
     */
    public static synchronized PlayRecordOfflineJson getInstance(Context context) {
        if (playRecordOfflineJson == null) {
            playRecordOfflineJson = new PlayRecordOfflineJson();
        }
        return playRecordOfflineJson;
    }
}
