/*
 * Callback contract for CollectCourseController: each pair of methods reports success or failure
 * of one load or delete, and successful loads deliver the CollectCourse list.
 */
package com.gardebex.share.android.collect.course;

import com.gardebex.share.android.collect.bean.CollectCourse;

import java.util.List;

public interface CollectCourseListener {
	public void onGetCollectCourseFromLocalSuccess(List<CollectCourse> list);
	public void onGetCollectCourseFromLocalFail();
	
	public void onGetCollectCourseFromNetSuccess(List<CollectCourse> list);
	public void onGetCollectCourseFromNetFail();
	
	public void onDelCollectCourseFromNetSuccess();
	public void onDelCollectCourseFromNetFail();
	
	public void onDelCollectCourseFromLocalSuccess();
	public void onDelCollectCourseFromLocalFail();
}
