/*
 * Controller callbacks: a page loaded (appended or not), a failed load, and a change in the
 * end-of-data state.
 */
package com.gardebex.share.android.teacher.subject;

import com.gardebex.share.android.bean.app.TopTeacher;

import java.util.List;

public interface TopTeacherListListener {
    void onGetTopTeacherListSuccess(List<TopTeacher> list, boolean isMoreData);

    void onGetTopTeacherListeFailed();

    void onNoMoreTopTeacherStateChanged(boolean noMoreData);
}
