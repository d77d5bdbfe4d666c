package com.gardebex.videoteam.NetWorkService;

/** 资源文件 */
public final class R
{
	public static final class string
	{
		/** 弹幕评论提示 */
		public static final int wstudy_comment_danmaku_tip	= 0x7f09024d;
	}
}
