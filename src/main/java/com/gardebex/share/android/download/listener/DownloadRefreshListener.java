/*
 * Callback fired to refresh the displayed download tasks.
 */
package com.gardebex.share.android.download.listener;

public interface DownloadRefreshListener
{
	/**
	 * 刷新下载任务
	 */
	public void onDownloadTaskRefreshing();

}
