/*
 * Callbacks from CollectQuestionAdapter to its host, each taking a page position except the
 * console one.
 */
package com.gardebex.share.android.collect.question;

public interface CollectQuestionAdapterListener {
	public void onCurrentChange(int pos);
	public void onNewJSConsoleMessage(String msg);
	public void onClickAnalysis(int pos);
	public void onItemViewDestory (int pos);
	public void onClickDraftPaper(int pos);
}
