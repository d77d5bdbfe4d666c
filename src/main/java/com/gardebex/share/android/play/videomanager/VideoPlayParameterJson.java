/*
 * Request fields for loading a video's details: video and course package ids, shelf times and the
 * user.
 */
package com.gardebex.share.android.play.videomanager;

/**
 * 加载视频详细信息json
 *
 */
public class VideoPlayParameterJson {
	
    public String videoId;
    public String coursepackageId;
    public String putawayTime;
    
    public String soldoutTime;
    
    /**
     * 在线参数新增(userId可为null)
     */
    public String userId;
    public String userName;
}
