/*
 * One row in ClientVideoSelectLite: a selection flag, a DL_ state code from DownloadConstant, and
 * its video.
 */
package com.gardebex.share.android.download.bean;

import com.gardebex.share.android.bean.app.ClientVideoLite;

/**
 * 视频选择条目.
 */

public class VideoSelect {
    public boolean select;
    public int download; //-1: 校验中   0: 无任务,文件不存在   1:已下载到本地   2:有下载任务
    public ClientVideoLite video;
}
