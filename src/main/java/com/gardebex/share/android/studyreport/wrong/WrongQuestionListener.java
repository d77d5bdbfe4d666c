package com.gardebex.share.android.studyreport.wrong;

import com.gardebex.share.android.bean.app.WrongQuestion;

import java.util.List;

/**
 * Results of the controller's requests: each page of wrong questions loaded or failed, by page
 * index, and the outcome of each add or cancel collect.
 */
public interface WrongQuestionListener {
	public void onGetWrongQuestionSuccess(int pageIndex, List<WrongQuestion> list);
	public void onGetWrongQuestionFailed(int pageIndex);
	public void onAddCollectSuccess();
	public void onAddCollectFail();
	public void onCancelCollectSuccess();
	public void onCancelCollectFail();
}
