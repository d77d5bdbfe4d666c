/*
 * Binds a list of NoteListGetInfo to recycled item_all_note_child rows, caching each row's views
 * in a HolderView stored as the row's tag. getView fills each row's text, avatar, picture and
 * divider. It also stamps the row position on four clickable views that share one click listener.
 * That listener reads the position back and forwards reprint, item and avatar clicks to
 * OnItemClickListener, filtering repeats through DoubleClick. The adapter keeps the caller's list
 * and changes its entries: setEditView writes defaults into notes, and updateReprintBtn changes
 * reprint state before redrawing.
 */
package com.gardebex.share.android.note.play.hot;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.util.DoubleClick;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotNoteAdapter extends BaseAdapter {

	private Context context;
	private OnItemClickListener listener;

	/**
	 * Holds the list passed to setList by reference, so clear() empties the caller's list as well.
	 */
	private List<NoteListGetInfo> list;

	/**
	 * Built once in the constructor by ImageOptionsFactory, one for avatars and one for note
	 * pictures.
	 */
	private DisplayImageOptions coverImageOptionsHeadPortrait;
	private DisplayImageOptions coverImageOptionsPicture;

	private LayoutInflater inflater;

	public HotNoteAdapter(Context context, OnItemClickListener listener) {
		this.context = context;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);

		// Both run in the constructor, so display options and the animation exist before the first
		// bind.
		initImageLoader();
		initAnimation();
	}

	public void setList(List<NoteListGetInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void clear() {
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * @Name: initImageLoader
	 * @Description: 初始化头像和笔记图片的显示选项
	 * @return void
	 */
	private void initImageLoader() {
		coverImageOptionsHeadPortrait = ImageOptionsFactory
				.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
		coverImageOptionsPicture = ImageOptionsFactory
				.create(ImageOptionsFactory.DisPlayImageType.IMAGE_NOTE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or out-of-range position returns null instead of throwing.
		if (list != null && position >= 0 && position < list.size()) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View tmpConvertView = convertView;
		// For a null list, bad position or null entry, convertView is returned unchanged, which
		// may be null.
		if (list != null && position >= 0 && position < list.size()
				&& list.get(position) != null) {
			HolderView holderView;
			// A new row builds its HolderView once and stores it as the tag; recycled rows get it
			// back from the tag.
			if (tmpConvertView == null) {
				tmpConvertView = inflater.inflate(R.layout.item_all_note_child,
						null);
				holderView = new HolderView(tmpConvertView);
				tmpConvertView.setTag(holderView);
			} else {
				holderView = (HolderView) tmpConvertView.getTag();
			}

			NoteListGetInfo noteInfo = list.get(position);
			// Tags must be reset on every bind because a recycled row still carries the previous
			// row's position.
			setBtnTag(holderView, position);
			setEditView(holderView, noteInfo);
			setImage(holderView, noteInfo);
			setSplitLine(holderView, position);
		}
		return tmpConvertView;
	}

	/**
	 * @Name: setBtnTag
	 * @Description: 设置item中按钮的tag，使用统一回调
	 * @param holder
	 *            控件
	 * @param position
	 *            item的position
	 * @return void
	 */
	private void setBtnTag(HolderView holder, int position) {
		holder.reprintBtn.setTag(position);
		holder.noteItem.setTag(position);
		holder.headPortrait.setTag(position);
		holder.moreHotBtn.setTag(position);
		// The same listener instance serves all four views and tells them apart by view id.
		holder.moreHotBtn.setOnClickListener(onClickListener);
		holder.headPortrait.setOnClickListener(onClickListener);
		holder.reprintBtn.setOnClickListener(onClickListener);
		holder.noteItem.setOnClickListener(onClickListener);
	}

	/**
	 * @Name: setEditView
	 * @Description: 设置item文字部分
	 * @param holder
	 *            控件
	 * @param noteInfo
	 *            笔记信息
	 * @return void
	 */
	private void setEditView(HolderView holder, NoteListGetInfo noteInfo) {
		/** 是否被转载 */
		String isReprint = noteInfo.getIsReprint() == null ? "0" : noteInfo
				.getIsReprint();
		String postTime = "";

		// A count of exactly "0" shows the reprint label string; any other value is shown as the
		// count itself, such as "3".
		if ("0".equals(noteInfo.getReprintNumber())) {
			holder.reprintBtn.setText(R.string.note_reprint);
		} else {
			holder.reprintBtn.setText(noteInfo.getReprintNumber());
		}

		// A null isReprint was read as "0" above, so the button is unselected.
		if ("1".equals(isReprint)) {
			holder.reprintBtn.setSelected(true);
		} else {
			holder.reprintBtn.setSelected(false);
		}

		if (TextUtils.isEmpty(noteInfo.getContent())) {
			holder.noteText.setVisibility(View.GONE);
		} else {
			holder.noteText.setVisibility(View.VISIBLE);
			holder.noteText.setText(noteInfo.getContent());
		}

		// Uses the formatted creation time first and falls back to location time when creation
		// time is empty or formats to empty.
		if (!TextUtils.isEmpty(noteInfo.getCreateTime())) {
			postTime = TimeUtil.getStandardDate2(noteInfo.getCreateTime());
		}

		if (TextUtils.isEmpty(postTime)) {
			postTime = TimeUtil.getStandardDate2(noteInfo.getLocaltionTime());
		}

		// These writes change the note object itself, so the defaults stay in the list: a null or
		// literal "null" school becomes empty and a missing alias becomes the placeholder name.
		if (noteInfo.getUserInfoVo().school == null
				|| "null".equals(noteInfo.getUserInfoVo().school)) {
			noteInfo.getUserInfoVo().school = "";
		}
		if (TextUtils.isEmpty(noteInfo.getUserInfoVo().userAlias)) {
			noteInfo.getUserInfoVo().userAlias = "无名学霸";
		}

		// Two spaces separate name and school, so with an empty school the text ends in those
		// spaces.
		holder.userInfo.setText(AppManager.getUserName(noteInfo.getUserInfoVo().userAlias)
				+ "  " + noteInfo.getUserInfoVo().school);
		holder.postTime.setText(postTime);

		// A missing play point is stored as "0"; the value is then parsed as a long, so a
		// non-numeric string throws NumberFormatException here.
		if (noteInfo.getVideoPlayPoint() == null) {
			noteInfo.setVideoPlayPoint("0");
		}
		// Disabled, so the button only displays the position as minutes and seconds.
		holder.playPoint.setEnabled(false);
		holder.playPoint.setText(TimeUtil.getMinAndSec(Long.parseLong(noteInfo
				.getVideoPlayPoint())));

	}

	/**
	 * @Name: setSplitLine
	 * @Description: 设置分隔线边距，最后一项不留边距
	 * @param holder
	 *            控件
	 * @param position
	 *            位置
	 * @return void
	 */
	private void setSplitLine(HolderView holder, int position) {
		// Only the last row, at getCount() - 1, gets zero side margins; other rows use
		// note_item_splite_line_margin on both sides. Both branches set params because a recycled
		// row may hold the other state.
		if (getCount() - 1 == position) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.splitLine
					.getLayoutParams();
			param.leftMargin = 0;
			param.rightMargin = 0;
			holder.splitLine.setLayoutParams(param);
		} else {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.splitLine
					.getLayoutParams();
			param.leftMargin = (int) context.getResources().getDimension(
					R.dimen.note_item_splite_line_margin);
			param.rightMargin = param.leftMargin;
			holder.splitLine.setLayoutParams(param);
		}
	}

	/**
	 * @Name: setImage
	 * @Description: 设置图片
	 * @param holder
	 *            控件
	 * @param noteInfo
	 *            笔记信息
	 * @return void
	 */
	private void setImage(HolderView holder, NoteListGetInfo noteInfo) {

		String url = noteInfo.getImgUrl() == null ? "" : noteInfo.getImgUrl();
		String headPortrait = noteInfo.getUserInfoVo().headPortrait == null ? ""
				: noteInfo.getUserInfoVo().headPortrait;

		// Reset to VISIBLE first because a recycled row may have been hidden by the empty-URL
		// branch.
		holder.picture.setVisibility(View.VISIBLE);

		// Any head type other than HEAD_TYPE_NORMAL loads an empty URL instead of the portrait.
		if (noteInfo.getUserInfoVo().headType != UserInfo.HEAD_TYPE_NORMAL) {
			headPortrait = "";
		}
		GalleryUtil.loadHeadPortraitToImageView(headPortrait,
				holder.headPortrait, coverImageOptionsHeadPortrait);

		// An empty URL hides the picture; an exception from displayImage falls back to the default
		// picture background.
		if ("".equals(url)) {
			holder.picture.setVisibility(View.GONE);
		} else {
			try {
				ImageLoader.getInstance().displayImage(url, holder.picture,
						coverImageOptionsPicture);
			} catch (Exception e) {
				holder.picture.setBackgroundResource(R.drawable.note_note_picture);
			}
		}
	}

	/**
	 * @Name: onAliasClick
	 * @Description: 处理点击头像和名字按钮
	 * @param position
	 * @return void
	 */
	private void onAliasClick(int position) {
		// Not range-checked; the position comes from the tag set in setBtnTag.
		NoteListGetInfo noteInfo = list.get(position);
		// The double-click filter lives here, so the avatar case in onClick needs no check of its
		// own.
		if (noteInfo != null && !DoubleClick.isDouble()) {
			String userId = noteInfo.getUserId();
			String grade = noteInfo.getUserInfoVo().grade;
			listener.onAliasClick(userId, grade);
		}
	}

	/**
	 * 初始化声明onClickListener变量
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every view wired to this listener gets an Integer position tag in setBtnTag first.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.note_reprint_btn:
				// DoubleClick.isDouble drops repeated taps, so the listener fires once per quick
				// series.
				if (!DoubleClick.isDouble()) {
					listener.onReprintClick(position, v);
				}
				break;

			case R.id.all_note_child_click_id:
				if (!DoubleClick.isDouble()) {
					listener.onItemClick(position);
				}
				break;

			case R.id.all_note_child_avatar_img_id:
				onAliasClick(position);
				break;

			case R.id.all_note_child_more_hot_btn_id:
				T.getInstance(context).s("more hot note");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Holds one row's view lookups so findViewById runs only when a row is inflated.
	 */
	public class HolderView {
		private TextView postTime; // 笔记创建或更改时间
		private TextView userInfo; // 笔记创建人信息
		private TextView reprintBtn; // 笔记转发按钮
		private ImageView picture; // 笔记的图片
		private TextView noteText; // 笔记的内容
		private Button playPoint; // 视频定位按钮
		private Button moreHotBtn;
		private CircleImageView headPortrait; // 用户头像
		private RelativeLayout noteItem;
		private View splitLine;

		public HolderView(View view) {
			headPortrait = (CircleImageView) view
					.findViewById(R.id.all_note_child_avatar_img_id);
			userInfo = (TextView) view
					.findViewById(R.id.all_note_child_user_info);
			postTime = (TextView) view
					.findViewById(R.id.all_note_child_post_time);
			reprintBtn = (TextView) view.findViewById(R.id.note_reprint_btn);
			picture = (ImageView) view
					.findViewById(R.id.all_note_child_picture_img_id);
			noteText = (TextView) view
					.findViewById(R.id.all_note_child_note_text_id);
			playPoint = (Button) view.findViewById(R.id.note_item_playpoint_btn);
			moreHotBtn = (Button) view
					.findViewById(R.id.all_note_child_more_hot_btn_id);
			noteItem = (RelativeLayout) view
					.findViewById(R.id.all_note_child_click_id);
			splitLine = view.findViewById(R.id.all_note_child_split_line_id);
		}
	}

	public interface OnItemClickListener {

		/**
		 * @Name: onReprintClick
		 * @Description: 转载按钮点击
		 * @param position
		 * @return void
		 */
		void onReprintClick(int position, View view);

		/**
		 * @Name: onItemClick
		 * @Description: 笔记item点击，访问笔记详情
		 * @param position
		 * @return void
		 */
		void onItemClick(int position);

		/**
		 * @Name: onAliasClick
		 * @Description: 头像或者名字点击，进入个人中心
		 * @param userId
		 * @param grade
		 * @return void
		 */
		void onAliasClick(String userId, String grade);

	}

	/**
	 * Loaded once in initAnimation; startAnimation applies this one instance to whichever view it
	 * gets.
	 */
	private Animation mAnimation = null;

	private void initAnimation() {
		mAnimation = AnimationUtils.loadAnimation(context,
				R.anim.note_praise_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	public void startAnimation(View view) {
		view.startAnimation(mAnimation);
	}

	/**
	 * Reprinting parses reprintNumber and adds one, so "2" becomes "3", and sets isReprint to "1";
	 * a null or non-numeric count throws NumberFormatException. Un-reprinting sets only isReprint
	 * to "0" and leaves the count as it is. notifyDataSetChanged then rebinds, so setEditView
	 * shows the new count and selected state.
	 */
	public void updateReprintBtn(int position, boolean isReprint) {
		NoteListGetInfo noteInfo = list.get(position);

		if (isReprint) {
			int count = Integer.valueOf(noteInfo.getReprintNumber());
			noteInfo.setIsReprint("1");
			noteInfo.setReprintNumber(String.valueOf(count + 1));
		} else {
			noteInfo.setIsReprint("0");
		}
		notifyDataSetChanged();
	}
}
