/*
 * Shows graduated course packages as RecyclerView rows and keeps a selection flag for each row,
 * keyed by userPlanId, for an edit mode. setList stores the list and rebuilds the flag map, and
 * onBindViewHolder fills each row. Binding also installs click listeners that read the row
 * position back from a view tag. Outside edit mode a tap reports the position to the listener, and
 * a long press turns edit mode on and selects that row. In edit mode, taps toggle flags. The host
 * reads the selection through getSelectState, getSelectNum and getSelectCourse, and changes it
 * through setEditState, clickAllSelect, clickCancelAllSelect and delSelectCourse.
 */
package com.gardebex.share.android.course.my.graduation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GraduationCourseAdapter extends RecyclerView.Adapter<GraduationCourseViewHolder> {
	private Context context;
	private List<ClientCoursePackage> graduationCourseLists;
	/**
	 * Flags are keyed by userPlanId, not by row position, so a selection stays with its course
	 * when setList brings a reordered or refreshed list. All the counts and bulk actions below run
	 * over this map's entries, not over the list.
	 */
	private HashMap<Integer, Boolean> selectStateHashMaps = new HashMap<>();
	/**
	 * When true, rows show a check image and taps toggle selection. It is set by the first long
	 * press or by setEditState.
	 */
	private boolean isEditState = false;
	private DisplayImageOptions coverImageOptions;
	private GraduationCourseAdapterListener graduationCourseAdapterListener;

	public GraduationCourseAdapter(Context context, GraduationCourseAdapterListener listener) {
		this.context = context;
		this.graduationCourseAdapterListener = listener;
		initImageOptions();
	}

	private void initImageOptions() {
		coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
	}

	/**
	 * The list reference is kept as given. The map has to be rebuilt before notifyDataSetChanged,
	 * so that rebound rows read flags for the new ids.
	 */
	public void setList(List<ClientCoursePackage> lists) {
		graduationCourseLists = lists;
		initHashMap();
		notifyDataSetChanged();
	}

	private void initHashMap() {
        // The map is rebuilt from the current list, and existing values are read back from the
        // previous map. Ids that are not yet in the map start unselected. Ids that dropped out of
        // the list are dropped from the map.
        HashMap<Integer, Boolean> tmpHashMaps = selectStateHashMaps;
        selectStateHashMaps = new HashMap<>();
		for(ClientCoursePackage coursePackage : graduationCourseLists) {
			if(!tmpHashMaps.isEmpty() && tmpHashMaps.get(coursePackage.userPlanId) != null) {
                selectStateHashMaps.put(coursePackage.userPlanId, tmpHashMaps.get(coursePackage.userPlanId));
			} else {
				selectStateHashMaps.put(coursePackage.userPlanId, false);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Before the first setList the count is zero, so onBindViewHolder never reads a null list.
		return ((graduationCourseLists != null) ? graduationCourseLists.size() : 0);
	}

	@Override
	public GraduationCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_graduation_course, parent, false);
		return new GraduationCourseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GraduationCourseViewHolder holder, int position) {
		ClientCoursePackage curGraduationCourse = graduationCourseLists.get(position);
		// Only row 0 shows the split block, so it appears once at the top. Other rows use GONE so
		// the block takes no space in them.
		setSplitBlock(holder.getSplitBlockView(), position);
		setCourseSelect(holder.getCourseSelectIv(), curGraduationCourse.userPlanId);
		setCourseCover(holder.getCourseCoverIv(), curGraduationCourse.coursePackageCoverUrl);
		setCourseState(holder.getCourseStateIv(), curGraduationCourse);
		setCourseName(holder.getCourseNameTv(), curGraduationCourse.coursePackageName);
		setTeacherName(holder.getTeacherNameTv(), curGraduationCourse.teacherList);
		setCourseStarLevel(holder.getStarLevelRb(), curGraduationCourse.score);
		setCourseLearningNumber(holder.getLearningNumberTv(), curGraduationCourse.appluNumber);
		// Listeners are set again on every bind because recycled holders move between positions.
		// Each listener stores the current position in its view's tag and reads it back at click
		// time.
		setCourseSelectClickListener(holder.getCourseSelectIv(), position);
		setItemClickListener(holder.getItemClickView(), position);
		setItemLongClickListener(holder.getItemClickView(), position);
	}

	private void setSplitBlock(View splitBlockView, int position) {
		if(position == 0) {
			splitBlockView.setVisibility(View.VISIBLE);
		} else {
			splitBlockView.setVisibility(View.GONE);
		}
	}

	private void setCourseSelect(ImageView courseSelectIv, int userPlanId) {
		if(!isEditState) {
			courseSelectIv.setVisibility(View.GONE);
		} else {
			courseSelectIv.setVisibility(View.VISIBLE);
			// A missing flag is drawn as unchecked. The null check comes before the Boolean is
			// unboxed.
			if(!selectStateHashMaps.isEmpty() && (selectStateHashMaps.get(userPlanId) != null) && selectStateHashMaps.get(userPlanId)) {
				courseSelectIv.setBackgroundResource(R.drawable.download_check_btn);
			} else {
				courseSelectIv.setBackgroundResource(R.drawable.download_uncheck_btn);
			}
		}
	}

	private void setItemLongClickListener(View itemClickView, final int position) {
		itemClickView.setTag(position);
		itemClickView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no plain click follows it. Outside
				// edit mode it first switches to edit mode and tells the listener, then selects
				// the pressed row.
				if(isEditState) {
					onClickSelect((int) v.getTag());
				} else {
					isEditState = true;
					graduationCourseAdapterListener.setEditState(isEditState);
					onClickSelect((int) v.getTag());
				}
				return true;
			}
		});
	}

	private void setItemClickListener(View itemClickView, int position) {
		itemClickView.setTag(position);
		itemClickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isEditState) {
					onClickSelect((int) v.getTag());
				} else {
					graduationCourseAdapterListener.onClickCourseItem((int) v.getTag());
				}
			}
		});
	}

	private void setCourseSelectClickListener(ImageView courseSelectIv, int position) {
		courseSelectIv.setTag(position);
		courseSelectIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSelect((int) v.getTag());
			}
		});
	}

	/**
	 * Flips the row's flag, or sets it to true when the id has no entry, for example after
	 * delSelectCourse removed it. It never calls notifyDataSetChanged itself. The listener's
	 * updateState is the only signal that follows.
	 */
	private void onClickSelect(int position) {
		ClientCoursePackage coursePackage = graduationCourseLists.get(position);
		if(!selectStateHashMaps.isEmpty() && (selectStateHashMaps.get(coursePackage.userPlanId) != null)) {
			selectStateHashMaps.put(coursePackage.userPlanId, !selectStateHashMaps.get(coursePackage.userPlanId));
		} else {
			selectStateHashMaps.put(coursePackage.userPlanId, true);
		}
		graduationCourseAdapterListener.updateState();
	}

	private void setCourseLearningNumber(TextView learningNumberTv, int learningNumber) {
		StringBuilder learningNumberStr = new StringBuilder();
		learningNumberStr.append(learningNumber);
		// The count is followed by a fixed suffix. For example, 120 gives "120人在学".
		learningNumberStr.append("人在学");
		learningNumberTv.setText(learningNumberStr);
	}

	private void setCourseStarLevel(RatingBar starLevelRb, double score) {
		// The double score is narrowed to float for the RatingBar.
		starLevelRb.setRating((float) score);
	}

	/**
	 * Returns null for a null or empty list, and setTeacherName uses that null to hide the view.
	 * Otherwise it returns the speaker prefix followed by each name and a space, so two teachers A
	 * and B give prefix + "A B ".
	 */
	private StringBuilder getTeacherName(List<ClientTeacher> teacherList) {
		StringBuilder teacherContent = null;
		if(teacherList != null && !teacherList.isEmpty()) {
			teacherContent = new StringBuilder(context.getString(R.string.speaker_tip));
			for(ClientTeacher teacher : teacherList) {
				teacherContent.append(teacher.name).append(" ");
			}
		}
		return teacherContent;
	}

	private void setTeacherName(TextView teacherNameTv, List<ClientTeacher> teacherList) {
		StringBuilder teacherContent = getTeacherName(teacherList);
		if(teacherContent != null) {
			teacherNameTv.setVisibility(View.VISIBLE);
			teacherNameTv.setText(teacherContent);
		} else {
			// INVISIBLE keeps the text view's space in the row layout, where GONE would collapse
			// it.
			teacherNameTv.setVisibility(View.INVISIBLE);
		}
	}

	private void setCourseName(TextView courseNameTv, String name) {
		courseNameTv.setText(name);
	}

	private void setCourseState(ImageView courseStateIv, ClientCoursePackage curGraduationCourse) {
		if(curGraduationCourse.hasNewVideoOnline) {
			courseStateIv.setVisibility(View.VISIBLE);
			courseStateIv.setImageResource(R.drawable.course_package_have_update);
		} else {
			courseStateIv.setVisibility(View.GONE);
		}
	}

	private void setCourseCover(ImageView courseCoverIv, String url) {
		// Only an IllegalStateException from the image loader falls back to the bundled default
		// cover. Any other exception propagates.
		try {
			ImageLoader.getInstance().displayImage(url, courseCoverIv, coverImageOptions);
		} catch (IllegalStateException e) {
			L.d("load course cover failed, load default cover");
			courseCoverIv.setImageResource(R.drawable.course_item_cover_default);
		}
	}

	/**
	 * Leaving edit mode resets every flag to false but keeps every entry, so edit mode starts
	 * again with nothing selected. The rows are redrawn in both directions so the check images
	 * show or hide.
	 */
	public void setEditState(boolean isEditState) {
		this.isEditState = isEditState;
		if(!isEditState) {
			if(!selectStateHashMaps.isEmpty()) {
				Iterator<Map.Entry<Integer, Boolean>> iterator = selectStateHashMaps.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Integer,Boolean> entry = iterator.next();
					entry.setValue(false);
				}
			}
		}
		notifyDataSetChanged();
	}

	// 0: none selected, 1: some selected, 2: all selected
	public int getSelectState() {
		int state = GraduationCourseFragment.NONE_SELECT_STATE;
		// The count covers every map entry. For example, 3
		// entries with 1 selected gives 1, and 3 of 3 gives 2.
		if(selectStateHashMaps.isEmpty()) {
			state = GraduationCourseFragment.NONE_SELECT_STATE;
		} else {
			int selectNum = 0;
			Iterator<Map.Entry<Integer, Boolean>> iterator = selectStateHashMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer,Boolean> entry = iterator.next();
				if((entry != null) && entry.getValue()) {
					selectNum++;
				}
			}
			// The empty-map case is handled above because here 0 selected out of 0 entries would
			// match and report all selected. The total is the map size, so ids removed by
			// delSelectCourse no longer count toward "all".
			if(selectNum == selectStateHashMaps.size()) {
				state = GraduationCourseFragment.ALL_SELECT_STATE;
			} else if (selectNum > 0) {
				state = GraduationCourseFragment.SELECT_LEAST_ONE_STATE;
			} else {
				state = GraduationCourseFragment.NONE_SELECT_STATE;
			}
		}
		return state;
	}

	/**
	 * Counts true flags across all map entries, the same count getSelectState uses.
	 */
	public int getSelectNum() {
		int selectNum = 0;
		if(selectStateHashMaps.isEmpty()) {
			selectNum = 0;
		} else {
			Iterator<Map.Entry<Integer, Boolean>> iterator = selectStateHashMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer,Boolean> entry = iterator.next();
				if(entry.getValue()) {
					selectNum++;
				}
			}
		}
		return selectNum;
	}

	/**
	 * Sets every flag to true and redraws. On an empty map it does nothing, not even a redraw.
	 */
	public void clickAllSelect() {
		if(!selectStateHashMaps.isEmpty()) {
			Iterator<Map.Entry<Integer, Boolean>> iterator = selectStateHashMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer,Boolean> entry = iterator.next();
                entry.setValue(true);
			}
			notifyDataSetChanged();
		}
	}

	public void clickCancelAllSelect() {
		if(!selectStateHashMaps.isEmpty()) {
			Iterator<Map.Entry<Integer, Boolean>> iterator = selectStateHashMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer,Boolean> entry = iterator.next();
				entry.setValue(false);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns selected userPlanIds, not row positions, in HashMap iteration order, which has no
	 * defined sequence.
	 */
	public List<Integer> getSelectCourse() {
		List<Integer> selectCourse = new ArrayList<>();
		if(!selectStateHashMaps.isEmpty()) {
			Iterator<Map.Entry<Integer, Boolean>> iterator = selectStateHashMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer,Boolean> entry = iterator.next();
				if((entry != null) && entry.getValue()) {
					selectCourse.add(entry.getKey());
				}
			}
		}
		return selectCourse;
	}

	/**
	 * The argument holds userPlanIds, the map keys. Removing them drops them from every count,
	 * while the adapter's list keeps those rows until setList is called again.
	 */
	public void delSelectCourse(List<Integer> delPositions) {
		if(!selectStateHashMaps.isEmpty()) {
			for(Integer planId : delPositions) {
				selectStateHashMaps.remove(planId);
			}
		}
	}
}
