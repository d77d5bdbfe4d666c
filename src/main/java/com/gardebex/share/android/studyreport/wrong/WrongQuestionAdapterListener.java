package com.gardebex.share.android.studyreport.wrong;

/**
 * Callbacks from the adapter: current page, page console messages, page teardown and draft-paper
 * taps.
 */
public interface WrongQuestionAdapterListener {
	public void onCurrentChange(int pos);
	public void onNewJSConsoleMessage(String message);
	public void onItemViewDestory(int pos);
	public void onClickDraftPaper(int pos);
}
