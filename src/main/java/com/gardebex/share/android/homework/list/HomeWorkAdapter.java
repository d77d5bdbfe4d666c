/*
 * Shows homework entries in a RecyclerView, grouped by start day so that only the first entry of
 * each day shows a date header. setHomeWorkData stores the source list and rebuilds a parallel
 * list of HomeWorkItem rows. Each row holds an index into that source, a year-month key, and a day
 * label that is empty for repeats. Binding reads the row, fetches the source entry by its index
 * and fills the view field by field. Clicks report the source index to the listener, and stable
 * ids are the same indexes.
 */
package com.gardebex.share.android.homework.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.util.CourseUtil;
import com.gardebex.videoteam.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业的adapter
 */
public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkViewHolder> {
	
	public static final String TODAY = "今天";
	public static final String YESTERDAY = "昨天";
	public static final String THE_DAY_BEFORE_YESTERDAY = "前天";
	
	private List<HomeWorkItem> homeWorkItems = new ArrayList<>();
	private List<HomeWorkVo> homeWorkList;
	
	private HomeWorkAdapterListener homeWorkAdapterListener;

	/**
	 * Stable ids are switched on in the constructor, before the adapter is attached, because
	 * RecyclerView refuses the change once observers exist.
	 */
	public HomeWorkAdapter(HomeWorkAdapterListener l) {
		homeWorkAdapterListener = l;
		setHasStableIds(true);
	}
	
	@Override
	public HomeWorkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		Context context = viewGroup.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_home_work, viewGroup, false);
		return new HomeWorkViewHolder(view);
	}

	@Override
	public void onBindViewHolder(HomeWorkViewHolder homeWorkViewHolder, int i) {
		HomeWorkItem homeWorkItem = homeWorkItems.get(i);
		homeWorkProcess(homeWorkViewHolder, homeWorkItem);
	}

	@Override
	public int getItemCount() {
		// Counts the rebuilt rows, not the source list; a null list counts as zero.
		return homeWorkItems == null ? 0 : homeWorkItems.size();
	}

	/**
	 * Uses the source-list index as the id, which is unique within one data set.
	 */
	@Override
	public long getItemId(int position) {
		return homeWorkItems.get(position).getListIndex();
	}
	
	/**
	 * The order of steps matters: setCorrectOrWatchNum sets the visibility that the title step and
	 * the check-state step read afterwards.
	 */
	private void homeWorkProcess(HomeWorkViewHolder homeWorkViewHolder, HomeWorkItem homeWorkItem) {
		HomeWorkVo homeWorkVo = homeWorkList.get(homeWorkItem.getListIndex());
		// 发布的时间
		setReleaseDate(homeWorkViewHolder.getDayTv(), homeWorkViewHolder.getSameDayItemSplitBlockView(),
				homeWorkItem, homeWorkVo);
		// 科目
		setSubject(homeWorkViewHolder.getSubjectIv(), homeWorkVo);
		// 截止日期
		setStopDate(homeWorkViewHolder.getStopDateTv(), homeWorkVo);
		// 作业的内容
		setChapterName(homeWorkViewHolder.getChapterNameTv(), homeWorkVo);
		// 作业的类型(视频 或 普通作业)
		setHomeWorkType(homeWorkViewHolder.getTypeIconIv(), homeWorkVo);
		// 作业 或 视频的总数
		setTotalNum(homeWorkViewHolder.getTotalNumTv(), homeWorkVo);
		// 作业的正确率 或者 视频的已观看
		setCorrectOrWatchNum(homeWorkViewHolder.getCorrectOrWatchNumTv(), homeWorkVo);
		// 已观看或者正确率的标题
		setCorrectOrWatchNumTitle(homeWorkViewHolder.getCorrectOrWatchNumTv(),
				homeWorkViewHolder.getCorrectStateOrTitleTv(), homeWorkVo);
		// 未完成或者老师未批状态
		setCheckOrFinishState(homeWorkViewHolder.getCheckStateTv(), homeWorkViewHolder.getCorrectOrWatchNumTv(), homeWorkVo);
		// 点击事件
		setItemSelector(homeWorkViewHolder.getItemSelectorView(), homeWorkItem.getListIndex());
	}

	/**
	 * The index is stored as a tag and read back at click time, so a recycled row reports the
	 * index from its latest bind.
	 */
	private void setItemSelector(View itemSelectorView, int listIndex) {
		itemSelectorView.setTag(listIndex);
		itemSelectorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeWorkAdapterListener.onClickItem((Integer) v.getTag());
			}
		});
	}

	/**
	 * The state label shows only when no rate or count is visible. A studyState of 0 gives the
	 * unfinished label; any other value gives the not-yet-marked label.
	 */
	private void setCheckOrFinishState(TextView checkStateTv, TextView correctOrWatchNumTv,
									   HomeWorkVo homeWorkVo) {
		if(correctOrWatchNumTv.getVisibility() == View.VISIBLE) {
			checkStateTv.setVisibility(View.GONE);
		} else {
			checkStateTv.setVisibility(View.VISIBLE);
			if(homeWorkVo.getStudyState() == 0) {
				checkStateTv.setText("未完成");
				checkStateTv.setTextColor(0xFFFE6846);
			} else {
				checkStateTv.setText("老师未批");
				checkStateTv.setTextColor(0xFF3ACA82);
			}
		}
	}

	/**
	 * The title follows the count's visibility. Type 1 (video) gets the watched title, and every
	 * other type gets the accuracy title.
	 */
	private void setCorrectOrWatchNumTitle(TextView correctOrWatchNumTv, TextView correctOrWatchNumTitle,
								HomeWorkVo homeWorkVo) {
		if(View.GONE == correctOrWatchNumTv.getVisibility()) {
			correctOrWatchNumTitle.setVisibility(View.GONE);
		} else {
			correctOrWatchNumTitle.setVisibility(View.VISIBLE);
			if(1 == homeWorkVo.getType()) {
				correctOrWatchNumTitle.setText("已观看");
			} else {
				correctOrWatchNumTitle.setText("正确率");
			}
		}
	}

	/**
	 * The count is visible when both studyState and checkState are nonzero, or when the count is
	 * above zero. Videos show count/total, so 3 of 5 reads "3/5". Other types show count/total×100
	 * truncated, so 7 of 9 gives 77.7 and then "77%".
	 */
	private void setCorrectOrWatchNum(TextView correctOrWatchNumTv, HomeWorkVo homeWorkVo) {
		if((homeWorkVo.getStudyState() != 0 && homeWorkVo.getCheckState() != 0)
				|| homeWorkVo.getCorrectOrWatchNum() > 0) {
			correctOrWatchNumTv.setVisibility(View.VISIBLE);
			// 作业的正确率 或者 视频的已观看
			StringBuilder stringBuilder = new StringBuilder();
			if(1 == homeWorkVo.getType()) {
				// 已观看
				stringBuilder.append(homeWorkVo.getCorrectOrWatchNum()).append("/").append(homeWorkVo.getTotalNum());
			} else {
				// 正确率
				int correctRate = (int)((float)homeWorkVo.getCorrectOrWatchNum()*1.0f / homeWorkVo.getTotalNum() * 100);
				stringBuilder.append(correctRate).append("%");
			}
			correctOrWatchNumTv.setText(stringBuilder);
		} else {
			correctOrWatchNumTv.setVisibility(View.GONE);
		}
	}

	private void setHomeWorkType(ImageView typeIconIv, HomeWorkVo homeWorkVo) {
		if(1 == homeWorkVo.getType()) {
			// 视频
			typeIconIv.setBackgroundResource(R.drawable.home_work_video_icon);
		} else {
			// 普通作业
			typeIconIv.setBackgroundResource(R.drawable.home_work_question_icon);
		}
	}

	/**
	 * For example, a total of 12 reads 共12个视频 for a video and 共12题 otherwise.
	 */
	private void setTotalNum(TextView totalNumTv, HomeWorkVo homeWorkVo) {
		StringBuilder totalNumStrSb = new StringBuilder();
		totalNumStrSb.append("共").append(homeWorkVo.getTotalNum());
		if(1 == homeWorkVo.getType()) {
			// 视频
			totalNumStrSb.append("个视频");
		} else {
			totalNumStrSb.append("题");
		}
		totalNumTv.setText(totalNumStrSb);
	}

	private void setChapterName(TextView chapterNameTv, HomeWorkVo homeWorkVo) {
		chapterNameTv.setText(homeWorkVo.getHomeWorkTitle());
	}

	/**
	 * getStopDate must hold epoch milliseconds as a decimal string, since Long.parseLong throws
	 * otherwise. The three relative day words from TimeUtil are kept, and any other result is
	 * replaced with a month-day string.
	 */
	private void setStopDate(TextView stopDateTv, HomeWorkVo homeWorkVo) {
		// 当前时间
		long curTime = System.currentTimeMillis();
		// 截止时间
		long stopTime = Long.parseLong(homeWorkVo.getStopDate());
		// 月日
		String stopDateStr = TimeUtil.getDayString(Long.parseLong(homeWorkVo.getStopDate()));
		if(TODAY.equals(stopDateStr)) {
			stopDateStr = "今天";
		}else if (YESTERDAY.equals(stopDateStr)) {
			stopDateStr = YESTERDAY;
		} else if (THE_DAY_BEFORE_YESTERDAY.equals(stopDateStr)) {
			stopDateStr = THE_DAY_BEFORE_YESTERDAY;
		} else {
			stopDateStr = TimeUtil.getMonthAndDay(Long.parseLong(homeWorkVo.getStopDate()));
		}

		// A deadline at or before now gets the closed marker appended in its own colour. The span
		// starts at sb.length(), so only the four characters of ended are tinted.
		if((stopTime - curTime) <= 0) {
			String ended = " 已截止";
			StringBuilder sb = new StringBuilder();
			sb.append("截止至").append(stopDateStr).append("(").append(TimeUtil.getWeek(Long.parseLong(homeWorkVo.getStopDate()))).append(")");
			sb.append(TimeUtil.getHourAndMin(Long.parseLong(homeWorkVo.getStopDate())));
			SpannableStringBuilder spanSb = new SpannableStringBuilder();
			spanSb.append(sb);
			spanSb.append(ended);
			ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(0xFFFF9F22);
			spanSb.setSpan(redForegroundColorSpan, sb.length(), sb.length() + ended.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			stopDateTv.setText(spanSb);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("截止至").append(stopDateStr).append("(").append(TimeUtil.getWeek(Long.parseLong(homeWorkVo.getStopDate()))).append(")");
			sb.append(TimeUtil.getHourAndMin(Long.parseLong(homeWorkVo.getStopDate())));
			stopDateTv.setTextColor(0xFF999999);
			stopDateTv.setText(sb);
		}
	}

	private void setSubject(ImageView subjectIv, HomeWorkVo homeWorkVo) {
		int resId = CourseUtil.getSubjectIconByName(homeWorkVo.getSubjectName());
		subjectIv.setBackgroundResource(resId);
	}

	/**
	 * An empty day label means an earlier row has the same day, so the date header is hidden and
	 * the split block is shown instead.
	 */
	private void setReleaseDate(TextView dayStrTv, View sameDayItemSplitBlockView,
					HomeWorkItem homeWorkItem, HomeWorkVo homeWorkVo) {
		if(TextUtils.isEmpty(homeWorkItem.getDayStr())) {
			dayStrTv.setVisibility(View.GONE);
			sameDayItemSplitBlockView.setVisibility(View.VISIBLE);
		} else {
			dayStrTv.setVisibility(View.VISIBLE);
			sameDayItemSplitBlockView.setVisibility(View.GONE);
			String weekStr = TimeUtil.getWeek(Long.parseLong(homeWorkVo.getStartDate()));
			dayStrTv.setText(homeWorkItem.getDayStr() + " " + weekStr);
		}
	}
	
	public List<HomeWorkItem> getHomeWorkItems() {
		return homeWorkItems;
	}
	
	/**
	 * Keeps a reference to the caller's list, which binding later indexes into, then rebuilds the
	 * rows and redraws everything.
	 */
	public void setHomeWorkData(List<HomeWorkVo> homeWorkData) {
		homeWorkList = homeWorkData;
		clearItemInfo();
		initHomeWorkItem();
		notifyDataSetChanged();
	}

	private void clearItemInfo() {
		homeWorkItems.clear();
	}

	/**
	 * Each entry's day label is compared only with the previous entry's, so entries must already
	 * be sorted by start day for grouping to work. For example, labels A, A, B, A give headers A,
	 * empty, B, A. A null or empty list leaves no rows.
	 */
	private void initHomeWorkItem() {
		if(homeWorkList == null || homeWorkList.isEmpty()) {
			return;
		}

		int size = homeWorkList.size();
		String yearMonthStr = "";
		String dayStr = "";
		for(int i=0; i<size; ++i) {
			HomeWorkVo homeWorkVo = homeWorkList.get(i);
			String startDayStr = getYearMonth(homeWorkVo);
			if(!yearMonthStr.equals(startDayStr)) {
				yearMonthStr = startDayStr;
			}
			// 同一天的作业只在第一条显示日期
			String tmpDay = TimeUtil.getDayString(Long.parseLong(homeWorkVo.getStartDate()));
			if(tmpDay.equals(dayStr)) {
				addListItem(i, yearMonthStr, "");
			} else {
				addListItem(i, yearMonthStr, tmpDay);
			}
			dayStr = tmpDay;
		}
	}
	
	/**
	 * The year-month string's hashCode is stored as the head index, so entries from the same month
	 * share a value.
	 */
	private void addListItem(int listIndex, String yearMonthStr, String dayStr) {
		HomeWorkItem homeWorkItem = new HomeWorkItem();
		homeWorkItem.setHeadIndex(yearMonthStr.hashCode());
		homeWorkItem.setListIndex(listIndex);
		homeWorkItem.setDayStr(dayStr);
		homeWorkItems.add(homeWorkItem);
	}

	private String getYearMonth(HomeWorkVo homeWorkVo) {
		return TimeUtil.getFormatterTime(homeWorkVo.getStartDate(), "yyyyMM");
	}
	
}
