/*
 * Results of CollectQuestionController's load, add and cancel operations. Load callbacks carry the
 * requested pageIndex so pages can be matched to replies.
 */
package com.gardebex.share.android.collect.question;

import com.gardebex.share.android.collect.bean.CollectQuestion;

import java.util.List;

public interface CollectQuestionListener {
	public void onGetCollectQuestonFromLocalSuccess (int pageIndex, List<CollectQuestion> collectQuestionList);
	public void onGetCollectQuestonFromLocalFail (int pageIndex);
	public void onGetCollectQuestonFromNetSuccess (int pageIndex, List<CollectQuestion> collectQuestionList);
	public void onGetCollectQuestonFromNetFail (int pageIndex);
	public void onAddCollectSuccess ();
	public void onAddCollectFail ();
	public void onCancelCollectSuccess ();
	public void onCancelCollectFail ();
}
