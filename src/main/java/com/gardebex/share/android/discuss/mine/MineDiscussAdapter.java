/*
 * Binds each Topic to a row of the user's discussion list and sends row clicks to a
 * MessageItemListener. In normal mode a tap on the row or its comment button reports onItemClick;
 * in edit mode those taps do nothing and a check icon appears instead. A tap on that icon flips
 * the Topic's isSelected flag in the adapter's list and calls onSelectClick, so the activity can
 * recompute its select-all state. setEditState switches modes and redraws the rows.
 */
package com.gardebex.share.android.discuss.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.message.MessageItemListener;
import com.gardebex.share.android.util.CourseUtil;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的讨论列表适配器
 */
public class MineDiscussAdapter extends CommonBaseAdapter<Topic> {

	private boolean isEditorState = false; // 当前是否处于编辑状态
	private MessageItemListener listener; // 项点击监听器

	public MineDiscussAdapter(Context c, List<Topic> l, int[] res, ImageOptionsFactory.DisPlayImageType type) {
		super(c, l, res, type);
	}

	@Override
	public void convertItemView(final CommonViewHolder holder, final Topic item, final int position) {
		holder.setImageResource(R.id.mine_discuss_item_subject, CourseUtil.getDiscussSubjectIconByName(item.videoSubject));
		holder.setText(R.id.mine_discuss_item_time, TimeUtil.getStandardDate(item.askTime));
		holder.setText(R.id.mine_discuss_item_detail, item.content);
		
		holder.setText(R.id.discuss_video_point, TimeUtil.formatPlayTime(item.videoPlayPoint));
		// A count of zero or below shows a word label instead of a number; for example, replyCount
		// 3 shows "3" and 0 shows the reply label.
		if (item.replyCount <= 0) {
			holder.setText(R.id.discuss_comment_num, "回复");
		} else {
			holder.setText(R.id.discuss_comment_num, item.replyCount + "");
		}
		// The praise background is reset to the normal drawable on every bind, whatever its state
		// was before.
		holder.setBackgroundResource(R.id.discuss_btn_praise, R.drawable.discuss_attention_normal);
		if (item.praiseCount <= 0) {
			holder.setText(R.id.discuss_tv_praise, "关注");
		} else {
			holder.setText(R.id.discuss_tv_praise, item.praiseCount + "");
		}

		ImageView imgScreenShot = (ImageView) holder.getView(R.id.discuss_screen_shot);
		// Rows without an image URL hide the screenshot view; rows with one load the image
		// asynchronously through the shared ImageLoader.
		if(TextUtils.isEmpty(item.imgUrl)) {
			imgScreenShot.setVisibility(View.GONE);
		} else {
			imgScreenShot.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.imgUrl, imgScreenShot, ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_VIDEO_COVER));
		}

		final ImageView editBtn = (ImageView) holder.getView(R.id.mine_discuss_item_edit_icon);
		
		// 编辑按钮的状态
		if (item.isSelected) {
			editBtn.setBackgroundResource(R.drawable.download_check_btn);
		} else {
			editBtn.setBackgroundResource(R.drawable.download_uncheck_btn);
		}
		
		// 当前是否可编辑
		if (isEditorState) {
			editBtn.setVisibility(View.VISIBLE);
		} else {
			editBtn.setVisibility(View.GONE);
		}

		// The click handlers read the position from the holder when the click happens, not from
		// the position argument passed at bind time.
		holder.setOnClickListenr(R.id.discuss_comment_button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isEditorState) {
					listener.onItemClick(holder.getPosititon());
				}
			}
		});

		holder.setOnClickListenr(R.id.discuss_screen_shot, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		holder.setOnClickListenr(R.id.discuss_video_point, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		holder.setOnClickListenr(R.id.mine_discuss_item_root, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isEditorState) {
					listener.onItemClick(holder.getPosititon());
				}
			}
		});

		holder.setOnClickListenr(R.id.mine_discuss_item_edit_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切换该项的选中状态
				boolean state = mDatas.get(holder.getPosititon()).isSelected ? false : true;
				mDatas.get(holder.getPosititon()).isSelected = state;
				if (state)
					editBtn.setBackgroundResource(R.drawable.download_check_btn);
				else
					editBtn.setBackgroundResource(R.drawable.download_uncheck_btn);
				listener.onSelectClick(holder.getPosititon());
			}
		});
		

	}

	/**
	 * notifyDataSetChanged makes each visible row run convertItemView again and pick up the new
	 * icon visibility.
	 */
	public void setEditState(boolean isEditState) {
		isEditorState = isEditState;
		notifyDataSetChanged();
	}

	public void setListener(MessageItemListener listener) {
		this.listener = listener;
	}

}
