package com.gardebex.share.android.download.listener;

/**
 * Callbacks for download page buttons. The origin passed to onClick is a string, "0" or "1", not
 * an int.
 */
public interface OnDownLoadEventListener
{

	/**立即缓存按钮是否点击操作刷新
	 */
	void onDownClickRefresh();

	/**底部购买点击操作
	 * @param from：0-Step1Page  1-MyDownloadLastPage
	 */
	void onClick(String from);

	/**缓存完成后点击调用
	 * @param type
	 */
	void onEnd(int type, int number);

	/**删除缓存按钮是否点击操作刷新*/
	void onEditClick(int position);

	/**全选操作*/
	void onSelectClick(int position);

	/**开始按钮*/
	void onStart(int postion);
}
