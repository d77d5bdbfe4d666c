package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Play details for one video. videoFile lists the available files and timeAxisList the timeline
 * markers.
 */
public class ClientVideoPlayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 视频名称
	public String name;// String 【"name"】 【非空】
	
	public int id;
	
	//提问情况：
	public boolean hasTestQuestion;				//用于（习题）
	public boolean hasInteractQuestion;			//用于（处理时间轴问题）
	
	public int status;// int
	public int expectTime;//课时时间

	public String imageUrl;

	public String shortName;// String 【"shortName"】 【为空】 简称

	public String coursePackageName;// String 【"coursePackageName"】 【非空】 课程名称

	public String coursePackageImgUrl;// String 【"coursePackageImgUrl"】 【不为空】 课程对应的图片

	public long playTime;
	public String UpdateTime;

	public int time;// 视频时间

	public String uploadTime;// 视频上传时间

	// 视频简介
	public String videoSubject;// String 【"videoSubject"】 【为空】 视频简介

	// 是否播放完毕
	public int isFinish; // 0=未播放完，1=播放完了

	/**
	 * The count arrives as a string. Parse it before doing arithmetic.
	 */
	public String praisedTimes;// 点赞人数

	public List<ClientVideoFile> videoFile;
	
	public int playVideoNumber;

	public boolean praised;// boolean 【“praised”】 【非空】 是否已经赞过

	// 时间点信息
	public List<ClientTimeAxis> timeAxisList;

	/**
	 * Short summary that leaves out id, time, status, the URL fields, videoFile and timeAxisList.
	 */
	@Override
	public String toString() {
		String strTemp = "name:" + name + " shortName:" + shortName
				+ " coursePackageName:" + coursePackageName + " playTime:"
				+ playTime + " isFinish:" + isFinish + " praisedTimes:"
				+ praisedTimes + " praised:" + praised + " playVideoNumber:"
				+ playVideoNumber;
		return strTemp;
	}
}
