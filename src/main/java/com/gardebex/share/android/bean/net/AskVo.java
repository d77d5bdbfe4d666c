/*
 * Request body for sending a follow-up question tied to a video and course package. It carries the
 * text, optional voice and image URLs, the playback point, the video cover and the shelf times.
 */
package com.gardebex.share.android.bean.net;

/**
 * 发送追问的实体类
 * 
 *
 */
public class AskVo {
	public String userId;
	public String machineId;
	public String videoId;
	public String coursePackageId;
	public String videoSubject;
	public String content;
	
	public String voiceUrl;
	public String imgUrl;
	
	/**
	 *  模块  XK_ANDROID 
	 */
	public String module;
	/**
	 *  用户类型 client    
	 */
	public int userType;
	
	public String videoName;
	/**
	 *  视频点位置 
	 */
	public String videoPlayPoint;
	
	public String videoCoverUrl;
	
	/**
	 * Both times are plain strings, and no format is enforced here.
	 */
	public String putAwayTime;
	public String soldOutTime;

}
