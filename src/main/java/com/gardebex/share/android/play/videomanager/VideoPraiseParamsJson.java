/*
 * Request fields sent when praising a video: video, module, course package, user, shelf time and
 * machine.
 */
package com.gardebex.share.android.play.videomanager;

/**
 * 点赞json
 */
public class VideoPraiseParamsJson {
	
	public String videoId;
	public String module;
	public String coursePackageId;
	public String userId;
	public String putAwayTime;
	public String machineId;
}
