/*
 * Callback set that SubjectNoteController invokes from its network replies: list loaded, list
 * empty or failed, and whether a delete succeeded.
 */
package com.gardebex.share.android.note.subject;

import java.util.List;

public interface OnSubjectNoteListener {
	/**
	 * 成功获取课笔记列表
	 * @param mSubjectList
	 */
	void onGetSubjectNoteSuccess(List<SubjectNoteListInfo> mSubjectList);
	/**
	 * 获取云端课笔记列表为空
	 */
	void onGetSubjectNoteNone();
	/**
	 * 获取课笔记列表失败
	 */
	void onGetSubjectNoteFailed();
	/**
	 * 删除课笔记成功
	 */
	void onDelSubjectNoteSuccess();
	/**
	 * 删除课笔记失败
	 */
	void onDelSubjectNoteFailed();
}
