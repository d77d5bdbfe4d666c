package com.gardebex.share.android.bean.app;

import java.util.List;

public class ClientVideoLite {
	public String id;// 【“id”】 【非空】 视频ID

	public String shortName;// 文件简称

	public String name;// 文件名称

	//当前内容可能用的视频下标
	//当curUseIndex = -1的时候，也就是没观看，取videoFile[0]播放
  public int curUseIndex;
	
	/**
	 * curUseIndex must stay inside this list's bounds or be -1.
	 */
	public List<ClientVideoFile> videoFile;// 视频文件列表，有哪些可用视频清晰度
}
