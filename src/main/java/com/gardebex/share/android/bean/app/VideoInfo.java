/*
 * Plain holder for one listed video: its id, the position to resume playback from, and a type
 * code; 0 and 1 are named below.
 */
package com.gardebex.share.android.bean.app;

/**
 * 存在视频列表中的视频信息
 *
 */
public class VideoInfo {
    public static final int VIDEO_TYPE_SPEAK = 0;
    public static final int VIDEO_TYPE_LESSON = 1;

    /** 需要播放的视频的时间信息(当前播放的位置) */
    public int time;
    /** 需要播放的视频的id */
    public int videoId;
    /** 视频的类型  如讲话视频和同步课堂视频  根据这个类型取获得不同类型的视频地址*/
    public int videoType;
}
