/*
 * Callbacks the adapter makes to its host for selection changes, row taps and entering edit mode.
 */
package com.gardebex.share.android.course.my.graduation;

public interface GraduationCourseAdapterListener {
	void updateState();
	void onClickCourseItem(int position);
	void setEditState(boolean isEditState);
}
