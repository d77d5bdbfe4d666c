package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 * Timeline marker for a video. ClientVideoPlayInfo.timeAxisList holds these.
 */
public class ClientTimeAxis implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;// int 【“id”】 【为空】
	public String title;// String【“title”】 【为空】 点Title
	public int time;// 【“time”】【不为空】 点时间(秒为单位)
	public String content;// String【“content”】 【为空】 时间点描述

	public ClientQuestion question; // “question”（类型为 ClientQuestion）如果没有则为null
}
