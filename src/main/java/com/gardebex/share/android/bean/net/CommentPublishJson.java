/*
 * Request body for posting a course-package comment, with a double score, the text, the module and
 * the shelf times.
 */
package com.gardebex.share.android.bean.net;

public class CommentPublishJson {
	public String userId;
	public String machineId;
	public String coursePackageId;
	public double score;
	public String content;

	/**
	 * 模块 
	 * 用户类型 client
	 */
	public String module;
	public String putAwayTime;
	public String soldOutTime;
}
