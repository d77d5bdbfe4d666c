/*
 * Shows collected course packages in a list grouped under subject headers, with an edit mode in
 * which items can be selected. The flat courseList given to setList is scanned into SectionNodes,
 * one per run of consecutive items sharing a subject. Item lookups map a (section, position) pair
 * back to a flat index by summing the earlier sections' sizes. Both notify methods rebuild the
 * sections before redrawing. Taps, long clicks and choice buttons write the isSelect flag on the
 * CollectCourse objects and report flat indices to the CollectAdapterListener.
 */
package com.gardebex.share.android.collect.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.collect.bean.CollectCourse;
import com.gardebex.share.android.util.CourseUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.L;
import com.handmark.pulltorefresh.extras.view.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SectionedCollectCourseAdapter extends SectionedBaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<CollectCourse> courseList;
	private boolean isEditState;//是否处于编辑状态
	private DisplayImageOptions imageOptionsNet;
	private CollectAdapterListener mListener;
	/**
	 * One node per run of equal subjects, in list order; null until first built, then replaced by
	 * a fresh list on each rebuild.
	 */
	private List<SectionNode> mSectionNodes;

	public SectionedCollectCourseAdapter(Context context, CollectAdapterListener listener) {
		mContext = context;
		mListener = listener;
		inflater = LayoutInflater.from(context);
		initImageOptions();
	}

	private void initImageOptions() {
		imageOptionsNet = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_NOTE_COURSE);
	}
	
	/**
	 * Sections are rebuilt before the widget redraws, so the counts it reads match courseList.
	 */
	@Override
	public void notifyDataSetChanged() {
		formatDataToSection();
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		formatDataToSection();
		super.notifyDataSetInvalidated();
	}
	
	/**
	 * 组装数据结构
	 */
	public void formatDataToSection() {
		// Needs courseList set and non-null, and a null subject on any item but the last throws on
		// equals. A run ends at the last item or where the next subject differs; its length is i
		// minus the previous run's end, starting from -1. Subjects A,A,B,A give runs ending at 1,
		// 2 and 3, so sections A(2), B(1), A(1): a subject split across separate runs gets one
		// header per run.
		final int size = courseList.size();
		mSectionNodes = new ArrayList<SectionNode>();
		int tempPreLastPos = -1;

		for(int i = 0; i < size; i++) {
			if(i == size - 1 || !courseList.get(i).coursePackageSubject.equals(courseList.get(i + 1).coursePackageSubject)) {
				SectionNode node = new SectionNode();
				node.subjectName = courseList.get(i).coursePackageSubject;
				node.courseCount = i - tempPreLastPos;
				mSectionNodes.add(node);

				tempPreLastPos = i;
			}
		}
	}

	@Override
	public Object getItem(int section, int position) {
		return courseList.get(getDataListIndex(section, position));
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is the flat index, so it shifts when earlier items are added or removed.
		return getDataListIndex(section, position);
	}

	@Override
	public int getSectionCount() {
		// An empty node list is rebuilt on each call; an empty courseList still yields 0 sections.
		if(mSectionNodes == null || mSectionNodes.isEmpty()) {
			formatDataToSection();
		}
		return mSectionNodes.size();
	}

	@Override
	public int getCountForSection(int section) {
		return mSectionNodes.get(section).courseCount;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
							ViewGroup parent) {
		if (convertView == null) {
			convertView = getConvertView(parent);
		}

		int serialPosition = getDataListIndex(section, position);
		CollectCourse itemInfo = courseList.get(serialPosition);

		ItemHolder holder = (ItemHolder) convertView.getTag();
		setEditViews(holder, itemInfo, serialPosition);
		setSpliteLine(holder, section, position);
		setImage(holder, itemInfo);
		// Listeners are replaced on every bind because a recycled row would otherwise keep the
		// index of the item it showed before.
		setBtnOnClickListener(holder, serialPosition);
		
		return convertView;
	}

	private void setBtnOnClickListener(ItemHolder holder, int index) {
		holder.collectItem.setOnClickListener(new ItemClickListener(index));
		holder.collectItem.setOnLongClickListener(new ItemLongClickListener(index));
		holder.exerciseCount.setOnClickListener(new ButtonClickListener(index));
	}

	private View getConvertView(ViewGroup parent) {
		View convertView;
		convertView = inflater.inflate(R.layout.item_collect_subject_child,
				parent, false);
		ItemHolder holder = initItemHolder(convertView);
		convertView.setTag(holder);
		return convertView;
	}

	private ItemHolder initItemHolder(View convertView) {
		ItemHolder holder = new ItemHolder();
		holder.picture = (ImageView) convertView.findViewById(R.id.collect_subject_item_picture_img);
		holder.coursePackageName = (TextView) convertView.findViewById(R.id.collect_subject_item_course_name);
		holder.exerciseCount = (TextView) convertView.findViewById(R.id.collect_subject_item_note_count);
		holder.choice = (ImageButton) convertView.findViewById(R.id.collect_subject_item_choice_btn);
		holder.splitline = convertView.findViewById(R.id.collect_subject_item_splite_line);
		holder.collectItem = (RelativeLayout) convertView.findViewById(R.id.collect_subject_item_click_id);
		return holder;
	}

	private void setEditViews(ItemHolder holder, CollectCourse itemInfo, int pos) {
		if(isEditState) {
			holder.choice.setVisibility(View.VISIBLE);
			if(itemInfo.isSelect()) {
				holder.choice.setSelected(true);
			} else {
				holder.choice.setSelected(false);
			}
		} else {
			holder.choice.setVisibility(View.GONE);
		}

		// The choice button gets a listener even while hidden, carrying the same flat index as the
		// row.
		holder.choice.setOnClickListener(new ChoiseClickListener(pos));

		holder.exerciseCount.setText("共" + itemInfo.exerciseCount + "道收藏");
		holder.coursePackageName.setText(itemInfo.coursePackageName);
	}
	
	/**
	 * The list is kept by reference, so selection flags set here appear in the caller's list too.
	 */
	public void setList(List<CollectCourse> list) {
		courseList = list;
		formatDataToSection();
		notifyDataSetChanged();
	}
	
	public void setIdEditMode(boolean isEdit) {
		isEditState = isEdit;
		notifyDataSetChanged();
	}
	
	public List<CollectCourse> getList() {
		return courseList;
	}

	private void setSpliteLine(ItemHolder holder, int section, int position) {
		// The last row of each section shows no divider; other rows show it with equal left and
		// right margins from note_item_splite_line_margin.
		if(getCountForSection(section) - 1 == position) {
			holder.splitline.setVisibility(View.GONE);
		} else {
			holder.splitline.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.splitline.getLayoutParams();
			param.leftMargin = (int) mContext.getResources().getDimension(R.dimen.note_item_splite_line_margin);
			param.rightMargin = param.leftMargin;
			holder.splitline.setLayoutParams(param);
		}
	}
	
	private void setImage(ItemHolder holder, CollectCourse itemInfo) {
		String imgUrl = "";
		
		// A null or empty cover URL is passed to the loader as an empty string; only an exception
		// from displayImage falls back to the default cover background.
		if(TextUtils.isEmpty(itemInfo.coursePackageCoverUrl)) {
			imgUrl = "";
		} else {
			imgUrl = itemInfo.coursePackageCoverUrl;
		}
		
		try {
			ImageLoader.getInstance().displayImage(imgUrl, holder.picture, imageOptionsNet);
		} catch (Exception e) {
			holder.picture.setBackgroundResource(R.drawable.course_item_cover_default);
		}
	}
	
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// A section outside the node range, or nodes not yet built, yields a null header view
		// instead of an exception.
		if(mSectionNodes == null || section < 0 || section >= mSectionNodes.size()) {
			return null;
		}
		
		HeaderHolder holder = null;
		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = inflater.inflate(R.layout.item_collect_subject_header,
					parent, false);
			holder.subjectName = (TextView) convertView.findViewById(R.id.collect_subject_header_text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		setHeaderViews(holder, section);
		
		return convertView;
	}
	
	private void setHeaderViews(HeaderHolder holder, int section) {
		String subject = mSectionNodes.get(section).subjectName;
		holder.subjectName.setText(subject);
		CourseUtil.setSubjectColor(mContext, holder.subjectName, subject);
	}

	private class ItemClickListener implements View.OnClickListener {
		private int mPos;

		public ItemClickListener(int position) {
			super();
			mPos = position;
		}

		@Override
		public void onClick(View v) {
			L.d("dev-collect", "mPos = " + mPos);
			// In edit mode a tap toggles selection; otherwise the flat index goes to onItemClick.
			if(isEditState) {
				changeSelect(mPos);
			} else {
				mListener.onItemClick(mPos);
			}
		}
	}

	private class ButtonClickListener implements View.OnClickListener {
		private int mPos;

		public ButtonClickListener(int position) {
			super();
			mPos = position;
		}

		@Override
		public void onClick(View v) {
		}
	}

	private class ItemLongClickListener implements View.OnLongClickListener {
		private int mPos;

		public ItemLongClickListener(int position) {
			super();
			mPos = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// In edit mode the long press is left unconsumed. Otherwise the item is marked
			// selected, the listener is told, and returning true consumes the event so no click
			// follows.
			if(isEditState) {
				return false;
			} else {
				setSelect(mPos, true);
				mListener.onLongClick(mPos);
			}
			return true;
		}
	}

	private class ChoiseClickListener implements View.OnClickListener {
		private int mPos;

		public ChoiseClickListener(int position) {
			super();
			mPos = position;
		}

		@Override
		public void onClick(View v) {
			L.d("dev-collect", "mPos = " + mPos);
			if(isEditState) {
				changeSelect(mPos);
			} else {
				mListener.onItemClick(mPos);
			}
		}
	}

	/**
	 * Unlike changeSelect, this does not call notifyDataSetChanged, so the row is not redrawn
	 * here.
	 */
	private void setSelect(int pos, boolean isSelect) {
		CollectCourse item = courseList.get(pos);
		item.setSelect(isSelect);
		mListener.onSelectStateChange();
	}
	
	/**
	 * Toggles the flag, reports the change, then refreshes so the choice button shows the new
	 * state.
	 */
	private void changeSelect(int pos) {
		CollectCourse item = courseList.get(pos);
		if(item.isSelect()) {
			item.setSelect(false);
		} else {
			item.setSelect(true);
		}
		mListener.onSelectStateChange();
		notifyDataSetChanged();
	}

	/**
	 * Adds the sizes of all earlier sections to the position. With sections of 2, 1 and 1 items,
	 * section 2 position 0 maps to 2 + 1 + 0 = 3.
	 */
	private int getDataListIndex(int sectionPos, int posInSection) {
		int count = 0;
		for(int i = 0; i < sectionPos; i++) {
			count += mSectionNodes.get(i).courseCount;
		}
		return count + posInSection;
	}

	/**
	 * Same sum plus one header row per earlier section and one for this section's header. With
	 * sections of 2, 1 and 1, section 1 position 0 gives (2 + 1) + 0 + 1 = 4.
	 */
	private int getListViewIndex(int sectionPos, int posInSection) {
		int count = 0;
		for(int i = 0; i < sectionPos; i++) {
			count += mSectionNodes.get(i).courseCount + 1;
		}
		return count + posInSection + 1;
	}
	
	class ItemHolder {
		ImageView picture;// 课程图片
		TextView coursePackageName;// 课程包名称
		TextView exerciseCount;// 课程包习题数
		ImageButton choice;
		View splitline;
		RelativeLayout collectItem; 
	}

	class HeaderHolder {
		TextView subjectName;
	}
	
	/**
	 * courseCount is the length of one run of consecutive items; the counts of all nodes add up to
	 * courseList.size().
	 */
	private class SectionNode {
		public String subjectName;
		public int courseCount;
	}
	
	/**
	 * Positions this adapter passes here are flat indices into courseList, not positions within a
	 * section.
	 */
	public interface CollectAdapterListener {
		void onItemClick(int pos);
		void onButtonClick(int pos);
		void onLongClick(int pos);
		void onSelectStateChange();
	}
}
