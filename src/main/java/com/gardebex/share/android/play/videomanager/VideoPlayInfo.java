/*
 * Holds the video details parsed from the server's reply: names, course and cover links, file and
 * time-axis lists, play progress, praise and finished flags, question flags and question tips.
 * release empties and drops its three lists.
 */
package com.gardebex.share.android.play.videomanager;

import com.gardebex.ijkvideoplayer.timeLable.TipContent;
import com.gardebex.share.android.bean.app.ClientTimeAxis;
import com.gardebex.share.android.bean.app.ClientVideoFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类主要用于缓存服务器返回的json数据
 */
public class VideoPlayInfo {

	public String videoId;
	public String videoShortName;
	public String videoName;
	public String courseId;
	public String courseName;
	public String coursePackageImgUrl;
	public String videoImgUrl;
	public String videoSubject;
	public List<ClientVideoFile> videoFile;
	public List<ClientTimeAxis> timeAxisList;
	//视频总播放时长
	public int time;
	//连续播放标志
	public int playVideoNumber;
	//播放时长
	public long playTime;
	// 点赞：true点过赞  false没有点赞
	public String praisedTimes;
	public boolean praised;
	// 是否看完：0是看完，1是没看完
	public int isHaveFinished;

	public boolean isDownLoaded;

	public boolean hasTestQuestion;
	public boolean hasInteractQuestion;

	/**
	 * 存放提问对象的容器
	 */
	public ArrayList<TipContent> tipContentList;
	/**
	 * Each list is cleared and then set to null, so after release any code reading videoFile,
	 * timeAxisList or tipContentList must expect null.
	 */
	public void release() {
		if (videoFile != null) {
			videoFile.clear();
			videoFile = null;
		}

		if (timeAxisList != null) {
			timeAxisList.clear();
			timeAxisList = null;
		}

		if (tipContentList != null) {
			tipContentList.clear();
			tipContentList = null;
		}
	}
}
