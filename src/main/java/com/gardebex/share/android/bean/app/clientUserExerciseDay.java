package com.gardebex.share.android.bean.app;

public class clientUserExerciseDay {
	public String day;        //时间:20140810 ,格式:yyyyMMdd
	/**
	 * These long counters read 0 when never assigned.
	 */
	public long exerciseNum;     //做题量
	public long exerciseRightNum;//正确量
	public long playTime;        //影片时长
}
