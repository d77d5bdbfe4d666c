package com.gardebex.share.android.note.subject;

/**
 * Callbacks from SubjectNoteAdapter rows; section indexes the subject group and position the row
 * within it.
 */
public interface OnSubjectNoteItemClickListener{
	/**
	 * item点击事件，传递组与item编号与item信息
	 * @param noteInfo
	 * @param section
	 * @param position
	 */
	void onItemClick(SubjectNoteItem noteInfo, int section, int position);
	
	/**
	 * 长按事件, 目的为让主页面，进入编辑状态
	 */
	void onLongClick();
	
	/**
	 * 按钮点击事件，在选择状态
	 * @param section
	 * @param position
	 */
	void onSelClick(int section, int position);
}
