/*
 * Callbacks through which TopTeacherController reports grade/subject tree and teacher list
 * results, failures, and whether more list pages remain.
 */
package com.gardebex.share.android.teacher;

import com.gardebex.share.android.bean.app.TopTeacher;
import com.gardebex.share.android.bean.app.TopTeacherFilterData;

import java.util.List;

/**
 * 请求数据后执行的操作监听
 */
public interface TopTeacherListener {
    void onGetTopTeacherListSuccess(List<TopTeacher> topTeachers, boolean isGetMore);
    void onGetTopTeacherListeFailed();
    void onGetGradeSubjectTreeSuccess(List<TopTeacherFilterData> gradeSubjectTree);
    void onGetGradeSubjectTreeFailed();
    void onNoMoreTopTeacherStateChanged(boolean noMoreData);
}
