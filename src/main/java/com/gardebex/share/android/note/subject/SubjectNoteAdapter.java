/*
 * Feeds a sectioned list with one header per subject and one row per course package, taken from a
 * list of SubjectNoteListInfo that setList sorts in place. Each row is bound by getItemView, which
 * fills text, the divider, the cover image and a SecPos tag that carries section and position,
 * then attaches click handlers. The handlers read the tag to find the model item at click time,
 * flip its select flag, report to the OnSubjectNoteItemClickListener and redraw. The isEditState
 * flag, set through setEditState, decides whether rows show a choice button and whether a tap
 * selects or opens.
 */
package com.gardebex.share.android.note.subject;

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
import com.gardebex.share.android.note.util.DoubleClick;
import com.gardebex.share.android.util.CourseUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.handmark.pulltorefresh.extras.view.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频笔记列表Adapter
 *
 */
public class SubjectNoteAdapter extends SectionedBaseAdapter {
	private Context context;
	private LayoutInflater mLoInflater;
	private List<SubjectNoteListInfo> mSubjectList = new ArrayList<SubjectNoteListInfo>();
	private DisplayImageOptions imageOptionsNet;
	private OnSubjectNoteItemClickListener mListener;
	private boolean isWiFiOn = false;
	private boolean isEditState;

	/**
	 * Starts outside edit state; the image options are built once here and shared by every row.
	 */
	public SubjectNoteAdapter(Context context,
			OnSubjectNoteItemClickListener l) {
		mLoInflater = LayoutInflater.from(context);
		this.context = context;
		mListener = l;
		isEditState = false;
		initImageOptions();
	}

	public void onWifiStateChanged(boolean isOn) {
		isWiFiOn = isOn;
	}

	/**
	 * 初始化显示图片的Options
	 */
	private void initImageOptions() {
		imageOptionsNet = ImageOptionsFactory
				.create(ImageOptionsFactory.DisPlayImageType.IMAGE_NOTE_COURSE);
	}

	/**
	 * 设置为编辑状态
	 * 
	 * @param isEdit
	 */
	public void setEditState(boolean isEdit) {
		// The redraw makes every visible row show or hide its choice button at once.
		this.isEditState = isEdit;
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// Empties the stored list in place, so a list handed in through setList is emptied for its
		// caller too.
		if (mSubjectList != null) {
			mSubjectList.clear();
		}
		notifyDataSetChanged();
	}

	public void setList(List<SubjectNoteListInfo> list) {
		// Keeps the caller's list rather than a copy and sorts it in place by
		// SubjectNoteListInfo.compareTo, so the caller sees the new order and later changes by
		// either side are shared.
		mSubjectList = list;
		Collections.sort(mSubjectList);
		notifyDataSetChanged();
	}

	public Boolean addItem(SubjectNoteListInfo info) {
		if (mSubjectList == null) {
			return false;
		}
		// Appended at the end with no re-sort, so an added subject stays last until setList is
		// called again.
		mSubjectList.add(info);
		notifyDataSetChanged();
		return true;
	}

	@Override
	public Object getItem(int section, int position) {
		// Both indexes are range-checked, so any out-of-range section or position yields null
		// instead of throwing.
		if (section >= 0 && mSubjectList != null
				&& section < mSubjectList.size()) {
			if (position >= 0
					&& position < mSubjectList.get(section)
							.getCoursePackageNotes().size()) {
				return mSubjectList.get(section).getCoursePackageNotes()
						.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		if (section >= 0 && mSubjectList != null
				&& section < mSubjectList.size()) {
			if (position >= 0
					&& position < mSubjectList.get(section)
							.getCoursePackageNotes().size()) {
				// The id is the course package id read as a number; an empty or null id, or an
				// index out of range, gives -1.
				String string = mSubjectList.get(section).getCoursePackageNotes().get(position).getCoursePackageId();
				return TextUtils.isEmpty(string) ? -1 : Long.parseLong(string);
			}
		}
		return -1;
	}

	@Override
	public int getSectionCount() {
		return mSubjectList == null ? 0 : mSubjectList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A subject whose package list is null counts as zero rows.
		if (mSubjectList != null
				&& mSubjectList.get(section).getCoursePackageNotes() != null) {
			return mSubjectList.get(section).getCoursePackageNotes().size();
		}
		return 0;
	}

	public int getNoteCount() {
		// Adds the row counts of all sections, e.g. sections of 3 and 2 packages give 5.
		int ret = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			ret += getCountForSection(i);
		}
		return ret;
	}

	public List<SubjectNoteListInfo> getList() {
		return mSubjectList;
	}

	/**
	 * Item视图容器类
	 * 
	 */
	class ItemHolder {
		/**
		 * Views of one package row, found once per inflated row and reused through the row's tag.
		 */
		ImageView picture;
		TextView coursePackageName;
		TextView noteCount;
		ImageButton choice;
		View splitline;
		//点击之后的效果
		RelativeLayout noteItem;
	}

	/**
	 * Header视图容器类
	 */
	class HeaderHolder {
		TextView subjectName;
	}

	/**
	 * Looks up each child view of a row once so later binds skip findViewById.
	 */
	private ItemHolder initItemHolder(View convertView) {
		ItemHolder itemHolder = new ItemHolder();
		itemHolder.picture = (ImageView) convertView
				.findViewById(R.id.note_subject_item_picture_img);
		itemHolder.coursePackageName = (TextView) convertView
				.findViewById(R.id.note_subject_item_course_name);
		itemHolder.noteCount = (TextView) convertView
				.findViewById(R.id.note_subject_item_note_count);
		itemHolder.choice = (ImageButton) convertView
				.findViewById(R.id.note_subject_item_choice_btn);
		itemHolder.splitline = convertView
				.findViewById(R.id.note_subject_item_splite_line);
		itemHolder.noteItem = (RelativeLayout) convertView.findViewById(R.id.note_subject_item_click_id);
		return itemHolder;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {

		// An out-of-range section gets no header view.
		if (mSubjectList == null || section < 0
				|| section >= mSubjectList.size()) {
			return null;
		}

		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder();
			// Inflating with the parent but not attaching lets the header take its layout params
			// from the list.
			convertView = mLoInflater.inflate(R.layout.item_note_subject_header,
					parent, false);
			holder.subjectName = (TextView) convertView
					.findViewById(R.id.note_subject_header_text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		setHeaderViews(holder, section);

		return convertView;
	}

	/**
	 * 设置表头数据
	 * 
	 * @param holder
	 *            viewHolder容器对象
	 * @param section
	 *            组编号
	 */
	private void setHeaderViews(HeaderHolder holder, int section) {
		// The subject text also picks the header colour through CourseUtil.
		String subject = mSubjectList.get(section).getCoursePackageSubject();
		holder.subjectName.setText(subject);
		CourseUtil.setSubjectColor(context, holder.subjectName, subject);
	}

	private View getConvertView() {
		View convertView = null;
		ItemHolder holder;
		// Each new row gets its holder as tag; getItemView relies on that tag being an ItemHolder
		// on every recycled view.
		convertView = mLoInflater.inflate(R.layout.item_note_subject_child, null);
		holder = initItemHolder(convertView);

		// 缓存 View 和 ItemHolder 对象，使得下次可以复用它们
		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = getConvertView();
		}
		// A recycled row is rebound in full, so every visible state is set again here from the
		// model.
		SubjectNoteItem noteInfo = (SubjectNoteItem) getItem(section,
				position);
		ItemHolder holder = (ItemHolder) convertView.getTag();
		setEditViews(holder, noteInfo);
		setSpliteLine(holder, section, position);
		setBtnTag(holder, section, position);
		setImage(holder, noteInfo);
		// Listeners are set again on each bind; they hold no row data and read the SecPos tag set
		// just above.
		setBtnOnClickListener(holder);
		return convertView;
	}

	/**
	 * 设置分割线
	 * 
	 * @param holder
	 *            viewHolder容器对象
	 * @param section
	 *            组编号
	 * @param position
	 *            item编号
	 */
	private void setSpliteLine(ItemHolder holder, int section, int position) {
		// 如果是该组的最后一个，隐藏掉分割线
		if (getCountForSection(section) - 1 == position) {
			// Only the last row of a section hides its divider, e.g. with 3 rows, position 2 hides
			// it and 0 and 1 show it.
			holder.splitline.setVisibility(View.GONE);
		} else {
			holder.splitline.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 给点击处理的对象设置组和item编号
	 * 
	 * @param holder
	 *            viewHolder容器对象
	 * @param section
	 *            组编号
	 * @param position
	 *            item编号
	 */
	private void setBtnTag(ItemHolder holder, int section, int position) {
		// A fresh tag on each bind replaces the one left by the view's previous use, so clicks on
		// a recycled row reach the item it now shows.
		SecPos secPos = new SecPos(section, position);
		holder.choice.setTag(secPos);
		holder.noteItem.setTag(secPos);
	}

	/**
	 * Section and position of one row, stored as the tag of its choice button and its clickable
	 * area.
	 */
	class SecPos {
		int section;
		int position;

		public SecPos(int section, int position) {
			this.section = section;
			this.position = position;
		}
	}

	/**
	 * 设置列表中的全部数据，如果不是编辑状态则将按钮隐藏
	 * 
	 * @param holder
	 *            viewHolder容器对象
	 * @param noteInfo
	 *            笔记item数值
	 */
	private void setEditViews(ItemHolder holder, SubjectNoteItem noteInfo) {
		if (isEditState) {
			holder.choice.setVisibility(View.VISIBLE);
			// The button's selected state mirrors the item's select flag, so toggling the model
			// and redrawing updates the button.
			if (noteInfo.isSelect()) {
				holder.choice.setSelected(true);
			} else {
				holder.choice.setSelected(false);
			}
		} else {
			holder.choice.setVisibility(View.GONE);
		}
		// The count string comes as stored on the item; the controller writes it as text.
		holder.noteCount.setText("共" + noteInfo.getNoteCount() + "个笔记");
		holder.coursePackageName.setText(noteInfo.getCoursePackageName());
	}

	/**
	 * 设置图片数值
	 * 
	 * @param holder
	 *            viewHolder容器对象
	 * @param noteInfo
	 *            笔记item数值
	 */
	private void setImage(ItemHolder holder, SubjectNoteItem noteInfo) {
		// A missing cover URL is passed as an empty path rather than null.
		String path = noteInfo.getCoursePackageCoverUrl() == null ? "" : noteInfo
				.getCoursePackageCoverUrl();
		try {
			ImageLoader.getInstance().displayImage(path, holder.picture, imageOptionsNet);
		} catch (Exception e) {
			// If the image load throws, the row shows the default cover as its background.
			holder.picture
					.setBackgroundResource(R.drawable.course_item_cover_default);
		}
	}

	private void setBtnOnClickListener(ItemHolder holder) {
		// 按钮事件处理
		holder.choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the item's flag first, then tells the listener, then redraws so the button
				// reflects the new state.
				SecPos secPos = (SecPos) v.getTag();
				SubjectNoteListInfo list = mSubjectList.get(secPos.section);
				boolean isSel = list.getCoursePackageNotes()
						.get(secPos.position).isSelect();
				list.getCoursePackageNotes().get(secPos.position)
						.setSelect(!isSel);
				if (mListener != null) {
					mListener.onSelClick(secPos.section, secPos.position);
				}
				notifyDataSetChanged();
			}
		});

		holder.noteItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SecPos secPos = (SecPos) v.getTag();
				// In edit state a tap on the row selects like the button; otherwise it opens the
				// item unless DoubleClick.isDouble() reports a repeat tap.
				if(isEditState){
					SubjectNoteListInfo list = mSubjectList.get(secPos.section);
					boolean isSel = list.getCoursePackageNotes()
							.get(secPos.position).isSelect();
					list.getCoursePackageNotes().get(secPos.position)
							.setSelect(!isSel);
					mListener.onSelClick(secPos.section, secPos.position);
				}else{
					if (!DoubleClick.isDouble()) {
						SubjectNoteItem noteInfo = (SubjectNoteItem) getItem(
								secPos.section, secPos.position);
						mListener.onItemClick(noteInfo, secPos.section,
								secPos.position);
					}
				}
				notifyDataSetChanged();
			}
		});
		holder.noteItem.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				boolean ret = true;
				// Only outside edit state does a long press flip the item's flag and ask the host
				// to enter edit state, consuming the event by returning true.
				if(!isEditState){
					SecPos secPos = (SecPos) v.getTag();
					SubjectNoteListInfo list = mSubjectList.get(secPos.section);
					boolean isSel = list.getCoursePackageNotes()
							.get(secPos.position).isSelect();
					list.getCoursePackageNotes().get(secPos.position)
							.setSelect(!isSel?true:false);
					mListener.onLongClick();
					notifyDataSetChanged();
				}else{
					// Returning false leaves the press unconsumed, so Android goes on to deliver a
					// normal click on release, which in edit state toggles selection.
					ret = false;
				}
				return ret;
			}
		});
	}
}
