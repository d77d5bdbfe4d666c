package com.gardebex.share.android.download.listener;

/**
 * 下载课程选中状态改变的回调接口
 */
public interface DownloadSelectRefreshListener
{
	/**更新是否选中的数量
	 * @param selectCount
	 */
	void onDownloadItems(int selectCount);
}
