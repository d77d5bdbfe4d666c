package com.gardebex.share.android.download.listener;

import com.gardebex.share.android.download.adapter.DownloadCourseListViewAdapter;

/**
 * 视频条目点击监听
 */
public interface OnVideoItemClickListener
{
	/**监听正常点击
	 * @param chapterPosition 章信息 chapter number
	 * @param leasonPosition 课信息 lesson number
	 * @param videoPosition 视频信息
	 */
	void onClick(int chapterPosition, int leasonPosition, int videoPosition);
	/**
	 * 课程条目点击的监听
	 */
	void onCourseItemClick(DownloadCourseListViewAdapter.SecPos entity);
	/**
	 * 长按某一个item的监听
	 * @param entity
	 */
	void onCourseLongItemClick(DownloadCourseListViewAdapter.SecPos entity);

}
