/*
 * Callbacks from discussion list rows to their owner, each carrying the row position. Praise also
 * passes the topic and its button and count views.
 */
package com.gardebex.share.android.discuss.play;

import android.widget.Button;
import android.widget.TextView;

import com.gardebex.share.android.bean.app.Topic;

public interface DiscussItemListener {

	public void onItemClick(int pos);

	public void onPraiseClick(int pos, Topic item, Button praiseButton, TextView praiseCount);

	public void onReplyClick(int pos);

	public void onAvatarClick(int pos);

	public void onResendClick(int pos);

	public void onRemoveClick(int pos);

	public void onScreenShotClick(int pos);

}
