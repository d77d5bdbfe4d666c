/*
 * Renders topic rows for a list, choosing a main-post or reply layout by each Topic's itemType and
 * filling it with the text, time, author, counts, screenshot and send state. Each getView call
 * builds a fresh row and Holder, binds the data, and attaches click listeners that pass the row
 * position to a DiscussItemListener. setList replaces the whole list, turning null into an empty
 * list, and asks the view to redraw. Reply rows get a background by their place in a reply group.
 * Rows that are sending or not sent show resend and remove controls.
 */
package com.gardebex.share.android.discuss.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends BaseAdapter {
	private static final String TAG = "AskAdapter";
	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Rows in display order; setList keeps it non-null, and every position handed to itemListener
	 * indexes into it.
	 */
	private List<Topic> mItems;
	private DisplayImageOptions mImageOptions_head;

	private boolean isWifiOn;
	private static final String YES = "Y";
	private static final String NO = "N";
	private static final String NO_NICK_NAME = "无名学霸";
	private static final String HTTP = "http";
	private static final String LOCAL_PATH_ROOT = "/mnt";
	private static final String FILE_HEAD = "file:///";
	private Animation animation;//动画
	
	/**
	 * Read once at construction; it keeps the user's own topics from showing the praised
	 * background.
	 */
	private String currentUserId;
	private DisplayImageOptions mImageOptions_screen;
	/**
	 * Must be set through setDiscussItemListener before any row is clicked, since every click
	 * handler calls it directly.
	 */
	private DiscussItemListener itemListener;
	
	/**
	 * A single animation loaded in the constructor and shared by every row's praise control.
	 */
	private Animation praiseAnim;
	
	public void setDiscussItemListener(DiscussItemListener itemListener) {
		this.itemListener = itemListener;
	}

	private void initImageOptions(){
		mImageOptions_head = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
		mImageOptions_screen = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_VIDEO_COVER);
	}
	
	public DiscussAdapter(Context context) {
		this.ctx=context;
		inflater = LayoutInflater.from(context);
		mItems = new ArrayList<Topic>();
		initImageOptions();
		currentUserId = AppManager.getUserId(context);
		praiseAnim = AnimationUtils.loadAnimation(context, R.anim.discuss_praise_anim);
	}

	/**
	 * Keeps the caller's list object itself rather than a copy, so the caller's later changes show
	 * after the next notify; null becomes an empty list.
	 */
	public void setList(List<Topic> pList) {
		mItems=pList;
		if(mItems==null){
			mItems=new ArrayList<Topic>();
		}
		notifyDataSetChanged();
	}

	public List<Topic> getList() {
		if(mItems==null){
			return new ArrayList<Topic>();
		}
		return mItems;
	}

	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {

		// Uses the position as the id, or -1 for a negative position.
		return (position < 0)?-1:position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final Holder holder;
		// Returns no view for an out-of-range position or a null item instead of throwing.
		if (mItems == null || position < 0 || position >= mItems.size()||mItems.get(position)==null) {
			return view;
		}
		final Topic item = mItems.get(position);
		// A new Holder and row are made on every call and convertView is not used, so each row's
		// layout always matches its item's current itemType.
		holder = new Holder();
		view = initItemLayout(item, holder);

		displayItemContent(holder, item, position);
		return view;
	}

	private void displayItemContent(final Holder holder,final Topic item, final int position) {
		holder.detail.setText(item.content);
		//时间
		if(!TextUtils.isEmpty(item.askTime)){
			holder.time.setText(TimeUtil.getStandardDate(item.askTime));
		}else if(!TextUtils.isEmpty(item.replayTime)){
			holder.time.setText(TimeUtil.getStandardDate(item.replayTime));
		}
		
		//头像
		String url = null;
		// The avatar URL is used only for the normal head type; otherwise url stays null and is
		// passed that way to the image loader.
		if(item.userInfo != null && item.userInfo.headPortrait != null && item.userInfo.headType == UserInfo.HEAD_TYPE_NORMAL){
			url = item.userInfo.headPortrait;
		}
		String nickName = NO_NICK_NAME;
		if(item.userInfo != null && item.userInfo.userAlias != null){
			nickName = item.userInfo.userAlias;
		}
		// Reply rows add the replied-to user's name in brackets after the author's name, with a
		// default label when that name is empty.
		if(item.itemType != Topic.TopicItemType.MAIN){
			nickName = nickName + " 回复"+" ["+(TextUtils.isEmpty(item.replyedUserName) ? "无名氏" : item.replyedUserName)+"]";
		}
		holder.nickName.setText(nickName);
		String school = "";
		if(item.userInfo != null && item.userInfo.school != null){
			school = item.userInfo.school;
		}
		// school, commentBtn, screenShot, commentCount, praiseLayout and playPoint exist only in
		// the main layout, so each is null-checked before use.
		if(holder.school != null)
			holder.school.setText(school);
		// The row click and the comment button both go to onItemClick with the same position.
		holder.rootLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemListener.onItemClick(position);
			}
		});
		//跳转按钮的处理
		if(holder.commentBtn != null)
		holder.commentBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemListener.onItemClick(position);
			}
		});
		//截图
		if(holder.screenShot != null)
		holder.screenShot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemListener.onScreenShotClick(position);
			}
		});
		
		//点赞与关注的处理
		if(YES.equals(item.hasPraised) && !item.userId.equals(currentUserId)){//已关注
			holder.praiseBtn.setBackgroundResource(R.drawable.discuss_attention_press);
		}else{//未关注
			holder.praiseBtn.setBackgroundResource(R.drawable.discuss_attention_normal);
		}
		// A count below 1 shows a text label instead of the number.
		if(item.praiseCount < 1){
			holder.praiseCount.setText("关注");
		}else{
			holder.praiseCount.setText(String.valueOf(item.praiseCount));
		}
		//回复
		if(holder.commentCount != null){
			if(item.replyCount < 1){
				holder.commentCount.setText("回复");
			}else{
				holder.commentCount.setText(String.valueOf(item.replyCount));
			}
		}
		//点赞的监听
		if(holder.praiseLayout != null)
		holder.praiseLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays the shared animation on the tapped control, then passes the item and its
				// praise views so the listener can update them directly.
				v.startAnimation(praiseAnim);
				itemListener.onPraiseClick(position, mItems.get(position), holder.praiseBtn, holder.praiseCount);
			}
		});
		//视频播放点
		if(holder.playPoint != null)
		holder.playPoint.setText(TimeUtil.formatPlayTime(item.videoPlayPoint));
		
		//头像显示
		if(holder.avatar != null){
			// An IllegalStateException from the image loader, thrown when it is not yet
			// initialised, is ignored so the row still shows without the image.
			try {
				ImageLoader.getInstance().displayImage(url, holder.avatar, mImageOptions_head);
			} catch (java.lang.IllegalStateException e) {
			}
			holder.avatar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemListener.onAvatarClick(position);
				}
			});
		}
		
		if(item.itemType == Topic.TopicItemType.MAIN){
			// Main rows hide the divider only for the first row of the list.
			if(position == 0){//第一个不显示分隔线
				holder.spliteLine.setVisibility(View.GONE);
			}else{
				holder.spliteLine.setVisibility(View.VISIBLE);
			}
			
			//截图
			if(holder.screenShot != null){
				if(!TextUtils.isEmpty(item.imgUrl)){
					String pictureUrl = ImageUrlUtils.checkImageUrlType(item.imgUrl);
					holder.screenShot.setVisibility(View.VISIBLE);
					try {
						ImageLoader.getInstance().displayImage(pictureUrl, holder.screenShot, mImageOptions_screen);	
					} catch (java.lang.IllegalStateException e) {
					}
				}else{
					holder.screenShot.setVisibility(View.GONE);
				}
			}
		}else if(item.itemType == Topic.TopicItemType.CHILD_ABOVE){
			holder.childLayout.setBackgroundResource(R.drawable.discuss_reply_bg_above);
			holder.spliteLine.setVisibility(View.GONE);
		}else if(item.itemType == Topic.TopicItemType.CHILD_MID){
			holder.childLayout.setBackgroundResource(R.drawable.discuss_reply_bg_mid);
			holder.spliteLine.setVisibility(View.VISIBLE);
		}else if(item.itemType == Topic.TopicItemType.CHILD_BOTTOM){
			holder.childLayout.setBackgroundResource(R.drawable.discuss_reply_bg_bottom);
			holder.spliteLine.setVisibility(View.VISIBLE);
		}
		// STATE_DONE hides the resend area. STATE_SENDING shows a disabled resend button without a
		// remove button. Any other state shows both resend and remove.
		if(item.sendState == Topic.STATE_DONE){
			holder.resendLayout.setVisibility(View.GONE);
		}else if(item.sendState == Topic.STATE_SENDING){
			holder.resendLayout.setVisibility(View.VISIBLE);
			holder.resendBtn.setVisibility(View.VISIBLE);
			holder.resendBtn.setText("发送中");
			holder.removeBtn.setVisibility(View.GONE);
			holder.resendBtn.setEnabled(false);
		}else{
			holder.resendLayout.setVisibility(View.VISIBLE);
			holder.resendBtn.setVisibility(View.VISIBLE);
			holder.resendBtn.setText("重新发送");
			holder.removeBtn.setVisibility(View.VISIBLE);
		}
		holder.resendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemListener.onResendClick(position);
			}
		});
		//删除点击事件
		holder.removeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemListener.onRemoveClick(position);
			}
		});
	}

	private View initItemLayout(final Topic item, final Holder holder) {
		View convertView = null;
		// The three reply positions share one layout and differ only in the background set later
		// in displayItemContent.
		switch(item.itemType){
		case MAIN://主贴的布局
			convertView = initMainTypeItem(holder);
			break;
		case CHILD_ABOVE://子列表的第一个ask item布局
		case CHILD_BOTTOM://子列表的最后一个ask item布局
		case CHILD_MID://子列表的其它ask item布局
			convertView = initChildTypeItem(holder);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Main-post layout: fills every Holder field except childLayout, and stores the holder as the
	 * view's tag.
	 */
	private View initMainTypeItem(final Holder holder) {
		View convertView = inflater.inflate(R.layout.item_discuss_main, null);
		holder.avatar = (CircleImageView) convertView.findViewById(R.id.discuss_avatar);
		holder.nickName = (TextView) convertView.findViewById(R.id.discuss_nick_name);
		holder.time = (TextView) convertView.findViewById(R.id.discuss_publish_time);
		holder.school = (TextView) convertView.findViewById(R.id.discuss_school);
		holder.praiseCount = (TextView) convertView.findViewById(R.id.discuss_tv_praise);
		holder.PraiseAnim = (TextView) convertView.findViewById(R.id.discuss_praise_animation);
		holder.detail = (TextView) convertView.findViewById(R.id.discuss_detail_text);
		holder.playPoint = (Button) convertView.findViewById(R.id.discuss_video_point);
		holder.commentBtn = (Button) convertView.findViewById(R.id.discuss_comment_button);
		holder.commentCount = (TextView) convertView.findViewById(R.id.discuss_comment_num);
		holder.praiseBtn = (Button) convertView.findViewById(R.id.discuss_btn_praise);
		holder.screenShot = (ImageView) convertView.findViewById(R.id.discuss_screen_shot);
		holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.discuss_list_item_root);
		holder.spliteLine = convertView.findViewById(R.id.discuss_suub_split_line);
		holder.resendLayout = (RelativeLayout) convertView.findViewById(R.id.discuss_resend_layout);
		holder.resendBtn = (Button) convertView.findViewById(R.id.ask_item_resend);
		holder.removeBtn = (Button) convertView.findViewById(R.id.ask_item_delete);
		holder.praiseLayout = convertView.findViewById(R.id.discuss_praise_layout);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Reply layout: sets childLayout for the group background and leaves the main-only controls
	 * null.
	 */
	private View initChildTypeItem(Holder holder) {
		View convertView = inflater.inflate(R.layout.item_discuss_child, null);
		holder.avatar = (CircleImageView) convertView.findViewById(R.id.discuss_avatar);
		holder.nickName = (TextView) convertView.findViewById(R.id.discuss_nick_name);
		holder.time = (TextView) convertView.findViewById(R.id.discuss_publish_time);
		holder.praiseCount = (TextView) convertView.findViewById(R.id.discuss_praise_num);
		holder.PraiseAnim = (TextView) convertView.findViewById(R.id.discuss_praise_animation);
		holder.detail = (TextView) convertView.findViewById(R.id.discuss_detail_text);
		holder.praiseBtn = (Button) convertView.findViewById(R.id.discuss_praise_button);
		holder.childLayout = (RelativeLayout) convertView.findViewById(R.id.discuss_child_bg);
		holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.discuss_list_item_root);
		holder.spliteLine = convertView.findViewById(R.id.discuss_suub_split_line);
		holder.resendLayout = (RelativeLayout) convertView.findViewById(R.id.discuss_resend_layout);
		holder.resendBtn = (Button) convertView.findViewById(R.id.ask_item_resend);
		holder.removeBtn = (Button) convertView.findViewById(R.id.ask_item_delete);
		convertView.setTag(holder);
		return convertView;
	}

	public void setWifiOn(boolean isWifiOn) {
		this.isWifiOn = isWifiOn;
	}

	/**
	 * View references for one row, filled by one of the init methods; fields missing from that
	 * row's layout stay null.
	 */
	class Holder{
		CircleImageView avatar;
		TextView nickName;
		TextView time;
		TextView detail;
		TextView commentCount;
		TextView school;
		TextView praiseCount;
		TextView PraiseAnim;
		Button commentBtn;
		Button playPoint;
		Button praiseBtn;
		RelativeLayout childLayout;
		RelativeLayout resendLayout;
		ImageView screenShot;
		View spliteLine;
		RelativeLayout rootLayout;
		Button resendBtn;
		Button removeBtn;
		View praiseLayout;
	}
}
