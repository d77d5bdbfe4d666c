/*
 * Holds a ClientVideoPlayInfo. isSuccess needs both code 101002 and non-null data, so callers can
 * read resultData once it returns true.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;

/**
 * 视频播放信息实体
 */
public class VideoPlayJson {

    private static final int STATE_SUCCESS = 101002;

    public int resultCode;
    public ClientVideoPlayInfo resultData;
    public String resultMessage;

    public boolean isSuccess() {
        return STATE_SUCCESS == resultCode && resultData != null;
    }

}
