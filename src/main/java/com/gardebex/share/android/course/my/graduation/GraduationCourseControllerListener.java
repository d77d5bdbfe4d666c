/*
 * Receives the controller's load results and the userPlanIds of courses it deletes.
 */
package com.gardebex.share.android.course.my.graduation;

import com.gardebex.share.android.bean.app.ClientCoursePackage;

import java.util.List;

public interface GraduationCourseControllerListener {
	/**
	 * On success, the fourth argument tells whether the list already held items before this page
	 * was appended.
	 */
	void onGetGraduationCourseData(List<ClientCoursePackage> clientCoursePackageLists, int getDataResult, boolean isCanPullUp, boolean isSuccess);// 获取已毕业课数据
	void onDelGraduationCourse(List<Integer> delPositions);// 删除已毕业课
}
