/*
 * Callbacks the discussion detail adapter forwards row clicks to: praise, starting a reply,
 * loading more replies and tapping an avatar.
 */
package com.gardebex.share.android.discuss.detail;

import android.view.View;
import android.widget.TextView;

import com.gardebex.share.android.bean.app.Topic;

public interface DiscussDetailAdapterListener {
	public void onPraiseClick(int position,Topic topic,View v);
	public void onStartThridReply(int position,Topic topic);
	public void onShowMoreClick(TextView tv,int position,Topic topic);
	public void onHeadClick(String userId,String grade);
}
