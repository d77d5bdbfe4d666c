/*
 * Binds a list of discussion topics to ListView rows, each showing a main topic, its inline
 * replies and a "show more" control. getView reuses rows through a ViewHolder kept in the view
 * tag. makeItemView then fills the main topic, rebuilds the reply group and sets the show-more
 * state, in that order. Each click is wrapped in a small listener that captures the row position
 * and topic, then forwards to the DiscussDetailAdapterListener given at construction.
 * refreshItemView redraws one visible row in place and falls back to notifyDataSetChanged when
 * that row's view or holder cannot be found.
 */
package com.gardebex.share.android.discuss.detail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.Topic;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.util.factory.ImageOptionsFactory.DisPlayImageType;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscussDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Topic> topicList;
	private DiscussDetailAdapterListener mListener;
	/**
	 * Read once at construction; used to keep the pressed praise icon off topics written by the
	 * current user.
	 */
	private String currentUserId;
	/**
	 * Kept so refreshItemView can map an adapter position to the row view on screen.
	 */
	private ListView mListView;
	
	public DiscussDetailAdapter(Context context,DiscussDetailAdapterListener listener,ListView lv) {
		inflater = LayoutInflater.from(context);
		mListener = listener;
		mListView = lv;
		currentUserId = AppManager.getUserId(context);
	}
	
	/**
	 * Only stores the reference, without copying it or redrawing; the caller must call
	 * notifyDataSetChanged to show the new list.
	 */
	public void setTopicList(List<Topic> list){
		this.topicList = list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for rows before setTopicList.
		return topicList == null ? 0 : topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList == null ? null : topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Topic item = topicList.get(position);
		ViewHolder holder;
		// Child lookups happen once per inflated row; recycled rows take the same holder back from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_discuss_detail, parent, false);
			holder = new ViewHolder(); 
			holder.tvNickName = (TextView) convertView.findViewById(R.id.discuss_detail_nick_name);
			holder.tvPublishTime = (TextView) convertView.findViewById(R.id.discuss_detail_publish_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.discuss_detail_content);
			holder.layoutPraise = convertView.findViewById(R.id.discuss_detail_layout_praise);
			holder.tvPraise = (TextView) convertView.findViewById(R.id.discuss_tv_praise);
			holder.btnPraise = (Button) convertView.findViewById(R.id.discuss_btn_praise);
			holder.layoutShowMore = convertView.findViewById(R.id.discuss_detail_show_more_layout);
			holder.tvShowMore = (TextView) convertView.findViewById(R.id.discuss_detail_show_more_text);
			holder.pbShowMore = (ProgressBar) convertView.findViewById(R.id.discuss_detail_show_more_progress);
			holder.imgAvatar = (ImageView) convertView.findViewById(R.id.discuss_detail_avatar);
			holder.groupReply = (LinearLayout) convertView.findViewById(R.id.discuss_detail_reply_group);
			holder.itemRoot = convertView.findViewById(R.id.discuss_detail_list_item_root);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		makeItemView(holder,item,position);
		
		return convertView;
	}
	
	private void makeItemView(ViewHolder holder,Topic item,int position){
		initMainTopicLayout(holder, item,position);
		initReplyGroup(holder.groupReply, item,position);
		initShowMore(holder, item,position);
	}
	
	private void initMainTopicLayout(ViewHolder holder,Topic topic,int pos){
		holder.tvNickName.setText(topic.userInfo.userAlias);
		holder.tvPublishTime.setText(TimeUtil.getStandardDate(topic.replayTime));
		holder.tvContent.setText(topic.content);
		
		// Pressed icon only when praised and not the user's own topic, e.g. hasPraised "Y" on an
		// own topic still shows the normal icon; topic.userId must be non-null here.
		if("Y".equals(topic.hasPraised) && !topic.userId.equals(currentUserId)){
			holder.btnPraise.setBackgroundResource(R.drawable.discuss_praise_press);
		}else{
			holder.btnPraise.setBackgroundResource(R.drawable.discuss_praise);
		}
		// Concatenating with "" makes a String, so the CharSequence overload of setText is used
		// rather than the resource-id one.
		holder.tvPraise.setText("" + topic.praiseCount);
		holder.layoutPraise.setOnClickListener(new PraiseOnClickListener(pos, topic));
		
		// The avatar tag holds the position this ImageView last showed. The placeholder is reset
		// only when that differs, so redrawing the same row does not flash. Example: a view last
		// bound to row 3, reused for row 7, gives 3 ≠ 7 and shows the default head.
		int savePos = -1;
		Object saveTagObject = holder.imgAvatar.getTag();
		if(saveTagObject != null){
			savePos = Integer.parseInt(holder.imgAvatar.getTag().toString());
		}
		if(savePos != pos){
			holder.imgAvatar.setImageResource(R.drawable.mine_head_default);
		}
		
		// Stored as an Integer; the toString and parseInt above read it back.
		holder.imgAvatar.setTag(pos);
		if(topic.userInfo.headType == UserInfo.HEAD_TYPE_NORMAL){
			GalleryUtil.loadHeadPortraitToImageView(topic.userInfo.headPortrait, holder.imgAvatar,ImageOptionsFactory.create(DisPlayImageType.IMAGE_AVATAR));
		}else{
			// A null URI makes the image loader show what the avatar options define for an empty
			// URI instead of a portrait.
			ImageLoader.getInstance().displayImage(null, holder.imgAvatar, ImageOptionsFactory.create(DisPlayImageType.IMAGE_AVATAR));
		}
		holder.imgAvatar.setOnClickListener(new HeadOnClickListener(topic.userInfo.userId, topic.userInfo.grade));
		
		// Tapping anywhere on the row starts a reply to the main topic.
		holder.itemRoot.setOnClickListener(new ReplyOnClickListener(pos, topic));
	}
	
	private void initReplyGroup(LinearLayout groupLayout,Topic topic,int pos){
		// Views are rebuilt on every bind because a recycled group may still hold another topic's
		// replies.
		groupLayout.removeAllViews();
		List<Topic> replyList = topic.childAskInfoList;
		if(replyList != null && !replyList.isEmpty()){
			groupLayout.setVisibility(View.VISIBLE);
			for(Topic replyTopic : replyList){
				View replayLayout = inflater.inflate(R.layout.item_discuss_third, groupLayout,false);
				TextView tvNameText = (TextView) replayLayout.findViewById(R.id.item_discuss_third_text_name);
				TextView tvTime = (TextView) replayLayout.findViewById(R.id.item_discuss_third_text_time);
				TextView tvContent = (TextView) replayLayout.findViewById(R.id.item_discuss_third_text_content);
				View layoutPraise = replayLayout.findViewById(R.id.item_discuss_third_layout_praise);
				Button btnPraise = (Button) replayLayout.findViewById(R.id.discuss_btn_praise);
				TextView tvPraise = (TextView) replayLayout.findViewById(R.id.discuss_tv_praise);
				CircleImageView imgHead = (CircleImageView) replayLayout.findViewById(R.id.item_discuss_third_img_head);
				
				// Renders "alias 回复 replied-to name" with both names coloured, turned into styled
				// text by Html.fromHtml.
				String htmlText = "<font color=\"#ff6600\">" + replyTopic.userInfo.userAlias + "</font> 回复 <font color=\"#ff6600\">" + replyTopic.replyedUserName + "</font>";
				tvNameText.setText(Html.fromHtml(htmlText));
				tvTime.setText(TimeUtil.getStandardDate(replyTopic.replayTime));
				tvContent.setText(replyTopic.content);
				if("Y".equals(replyTopic.hasPraised) && !replyTopic.userId.equals(currentUserId)){
					btnPraise.setBackgroundResource(R.drawable.discuss_praise_press);
				}else{
					btnPraise.setBackgroundResource(R.drawable.discuss_praise);
				}
				tvPraise.setText("" + replyTopic.praiseCount);
				// Carries the parent row's position with the reply's own topic, so the handler
				// knows which row to refresh.
				layoutPraise.setOnClickListener(new PraiseOnClickListener(pos,replyTopic));
				if(replyTopic.userInfo.headType == UserInfo.HEAD_TYPE_NORMAL){
					ImageLoader.getInstance().displayImage(replyTopic.userInfo.headPortrait, imgHead,ImageOptionsFactory.create(DisPlayImageType.IMAGE_AVATAR));
				}else{
					ImageLoader.getInstance().displayImage(null, imgHead,ImageOptionsFactory.create(DisPlayImageType.IMAGE_AVATAR));
				}
				imgHead.setOnClickListener(new HeadOnClickListener(replyTopic.userInfo.userId, replyTopic.userInfo.grade));
				// Tapping a reply starts a reply to that reply, still tagged with the parent row's
				// position.
				replayLayout.setOnClickListener(new ReplyOnClickListener(pos, replyTopic));
				groupLayout.addView(replayLayout);
			}
			
		}else{
			groupLayout.setVisibility(View.GONE);
		}
	}
	
	private void initShowMore(ViewHolder holder,Topic topic,int pos){
		/**
		 * 根据冗余count与已查询到的二级回复数量比较，判断是否显示更多的圈子二级回复按钮
		 */
		if((topic.childAskInfoList != null && topic.replyCount > topic.childAskInfoList.size())){
			holder.layoutShowMore.setVisibility(View.VISIBLE);
			holder.tvShowMore.setOnClickListener(new MoreOnClickListener(pos, topic));
			// While more replies are loading, the progress bar replaces the text.
			if(topic.isGetingThridReply){
				holder.tvShowMore.setVisibility(View.GONE);
				holder.pbShowMore.setVisibility(View.VISIBLE);
			}else{
				holder.tvShowMore.setVisibility(View.VISIBLE);
				holder.pbShowMore.setVisibility(View.GONE);
			}
		}else{
			holder.layoutShowMore.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adapter positions are one less than ListView positions here. Example: first visible 1 and
	 * last 5 give the range 0..4, and pos 2 maps to child index 2 - 1 + 1 = 2.
	 */
	public void refreshItemView(int pos){
		L.d("yjj-discuss", "refreshItemView-pos = " + pos);
		int firstVisiblePosition =  mListView.getFirstVisiblePosition() - 1;
		int LastVisiblePosition = mListView.getLastVisiblePosition() - 1;
		// Off-screen rows are skipped; getView binds them fresh when they scroll into view.
		if(pos < firstVisiblePosition || pos > LastVisiblePosition){
			return;
		}else{
			View itemView = mListView.getChildAt(pos - mListView.getFirstVisiblePosition() + 1);
			if(itemView == null){
				// No child at that index, so the whole list is redrawn instead.
				notifyDataSetChanged();
			}else{
				ViewHolder holder = (ViewHolder) itemView.getTag();
				if(holder == null){
					notifyDataSetChanged();
				}else{
					// Rebinds just this row from the current list without a full redraw.
					makeItemView(holder, topicList.get(pos),pos);
				}
			}
		}
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder{
		public TextView tvNickName;
		public TextView tvPublishTime;
		public TextView tvContent;
		public TextView tvPraise;
		public Button btnPraise;
		public View layoutShowMore;
		public TextView tvShowMore;
		public ProgressBar pbShowMore;
		public ImageView imgAvatar;
		public View layoutPraise;
		// 回复组
		public LinearLayout groupReply;
		//整个item
		public View itemRoot;
	}
	
	
	/**
	 * Passes the clicked view along so the handler can update it directly.
	 */
	private class PraiseOnClickListener implements View.OnClickListener{
		private int mPosition;
		private Topic mTopic;
		
		public PraiseOnClickListener(int pos,Topic topic){
			mPosition = pos;
			mTopic = topic;
		}

		@Override
		public void onClick(View v) {
			mListener.onPraiseClick(mPosition, mTopic, v);
		}
	}
	
	private class ReplyOnClickListener implements View.OnClickListener{
		private int mPosition;
		private Topic mTopic;
		
		public ReplyOnClickListener(int pos,Topic topic){
			mPosition = pos;
			mTopic = topic;
		}

		@Override
		public void onClick(View v) {
			mListener.onStartThridReply(mPosition, mTopic);
		}
	}
	
	/**
	 * The cast holds because this listener is only attached to tvShowMore.
	 */
	private class MoreOnClickListener implements View.OnClickListener{
		private int mPosition;
		private Topic mTopic;
		
		public MoreOnClickListener(int pos,Topic topic){
			mPosition = pos;
			mTopic = topic;
		}

		@Override
		public void onClick(View v) {
			mListener.onShowMoreClick((TextView)v, mPosition, mTopic);
		}
	}
	
	/**
	 * Captures only the user id and grade, which is all the head-click callback receives.
	 */
	private class HeadOnClickListener implements View.OnClickListener{
		private String mUserId;
		private String mGrade;
		
		public HeadOnClickListener(String userId,String grade){
			mUserId = userId;
			mGrade = grade;
		}

		@Override
		public void onClick(View v) {
			mListener.onHeadClick(mUserId, mGrade);
		}
	}

}
