/*
 * Plain data holder for one video's basic facts passed along when playback starts: ids, display
 * names, state, duration, cover images, course package and its shelf times, homework id and a
 * saved play position. Every field is public and set directly, and toString gives a one-line
 * summary for logs.
 */
package com.gardebex.share.android.play.videomanager;

/**
 * 
 * 此类是视频基本信息类，来纪录播放视频时传递下来的基本数据
 */
public class VideoBaseInfo {

    public String videoId;
    public String videoRealName;
    public String videoShowName;
    public int videoState;
    public int  videoTime;
    public String videoCoverUrl;
    public String videoSubject;
    public String  coursePackageId;
    public String  coursePackageName;
    public String  putAwayTime;
    public String  soldOutTime;
    public String courseCoverUrl;
    // 播放进度
    public long playTime = -1;
    public String homeworkId;
    public boolean hasDiscuss;
    
    
	@Override
	public String toString() {
		// The summary leaves out videoTime, homeworkId and hasDiscuss.
		return "VideoBaseInfo [coursePackageId=" + coursePackageId
				+ ", coursePackageName=" + coursePackageName + ", putAwayTime="
				+ putAwayTime + ", soldOutTime=" + soldOutTime + ", videoId="
				+ videoId + ", videoRealName=" + videoRealName
				+ ", videoShowName=" + videoShowName + ", playtime=" + playTime 
				+ ", videoState=" + videoState + ", videoSubject=" + videoSubject 
				 + ", videoCoverUrl=" + videoCoverUrl + ", courseCoverUrl=" + courseCoverUrl + "]";
	}
    
    
}
