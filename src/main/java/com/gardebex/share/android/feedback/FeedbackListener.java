/*
 * Callback for a feedback-list request: success delivers HotFeedback items, failure delivers
 * nothing.
 */
package com.gardebex.share.android.feedback;

import com.gardebex.share.android.bean.app.HotFeedback;

import java.util.List;

public interface FeedbackListener {

	public void onReqeustListSuccess(List<HotFeedback> data);
	public void onRequestListFailed();
}
