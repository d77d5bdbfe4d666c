/*
 * Carries only an upload time string for a course update.
 */
package com.gardebex.share.android.bean.app;

/**
 * 
 * 课程更新不同的数据
 *
 */
public class CourseNewsData {
	
	public String uploadTime;//上传时间
}
