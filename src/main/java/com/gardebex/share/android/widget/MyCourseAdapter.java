/*
 * Feeds the list of a user's courses. Row 0 always shows ranking and honor data. When the user has
 * plans, it is followed by an optional recommended course and then one row per plan; otherwise it
 * is followed by a single empty-state row. getCount and getItemViewType work out the row layout
 * from the fields set through the setters. getView dispatches on the view type to a make*View
 * method that inflates or reuses a row and its holder, and a config* method then fills it from the
 * shared fields, with every click forwarded to the listener given to the constructor.
 */
package com.gardebex.share.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.NewOrHotCoursePackage;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCourseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private RankingPojo rankInfo;
    /**
     * Held by reference. The setters only store values and never call notifyDataSetChanged, so a
     * change appears only after the adapter is refreshed.
     */
    private List<UserPlanPojo> planList;
    /**
     * Null means there is no recommended row; when it is set and plans exist, it takes position 1.
     */
    private NewOrHotCoursePackage newOrHotCourse;
    /**
     * Every click calls this listener without a null check, so it must be non-null before any row
     * is clicked.
     */
    private MyCourseAdapterListener listener;
    /**
     * Display options for cover images, built once and shared by the recommended row and every
     * plan row.
     */
    private DisplayImageOptions courseImageOptions;

    public MyCourseAdapter(Context context, MyCourseAdapterListener listener) {
        mContext = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        courseImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
    }

    public RankingPojo getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(RankingPojo data) {
        rankInfo = data;
    }

    public void setNewOrHotCourse(NewOrHotCoursePackage data) {
        newOrHotCourse = data;
    }

    public void setPlanList(List<UserPlanPojo> data) {
        planList = data;
    }

    public List<UserPlanPojo> getPlanList() {
        return planList;
    }

    @Override
    public int getCount() {
        // Without plans the list has two rows, the ranking and the empty view, even when a
        // recommended course is set. With plans it has ranking + recommended (0 or 1) + plans
        // rows; e.g. a recommended course and 3 plans give 1 + 3 + 1 = 5.
        return getPlanSize() == 0 ?
                2 : getNewOrHotCourseSize() + getPlanSize() + 1;
    }

    private int getNewOrHotCourseSize() {
        return newOrHotCourse == null ? 0 : 1;
    }

    private int getPlanSize() {
        return planList == null ? 0 : planList.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the types 0 to 3 that getItemViewType returns, because ListView keeps one
        // recycle pool per type and expects every type to be below this count.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past 1 falls through to type 1, a plan row. With a recommended course and
        // 3 plans: 0 → 0, 1 → 2, 2 to 4 → 1. With no plans, position 1 → 3.
        int type = 1;
        if (position == 0) {
            type = 0; //排名信息
        } else if (position == 1) {
            if (getPlanSize() > 0) {
                if (getNewOrHotCourseSize() == 1) {
                    type = 2; //推荐课程
                } else {
                    type = 1; //我的课程
                }
            } else {
                type = 3; //没有学习计划的空视图
            }
        }
        return type;
    }

    @Override
    public Object getItem(int position) {
        // The rows come from several fields rather than one data list, so the item and its id are
        // just the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list hands back only views of the same type, so each make*View can cast a reused
        // convertView's tag to its own holder class.
        int type = this.getItemViewType(position);
        switch (type) {
            case 0:
                convertView = makeRankInfoView(position, convertView, parent);
                break;
            case 1:
                convertView = makeMyCourseView(position, convertView, parent);
                break;
            case 2:
                convertView = makeNewOrHotView(position, convertView, parent);
                break;

            case 3:
                convertView = makeEmptyView(position, convertView, parent);
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * 以下rankInfo
     */
    private View makeRankInfoView(int position, View convertView, ViewGroup parent) {
        RankHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_item_rank_info, parent, false);
            holder = makeRankHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankHolder) convertView.getTag();
        }
        configRankView(holder);
        return convertView;
    }

    private RankHolder makeRankHolder(View convertView) {
        RankHolder holder = new RankHolder();
        holder.mLevelLayout = (LinearLayout) convertView.findViewById(R.id.widget_item_rank_level_layout);
        holder.mImgLevel = (ImageView) convertView.findViewById(R.id.widget_item_rank_img_level);
        holder.mRankingLayout = (LinearLayout) convertView.findViewById(R.id.widget_item_rank_ranking_layout);
        holder.mTextRanking = (TextView) convertView.findViewById(R.id.widget_item_rank_text_ranking);
        holder.mTextTotalTime = (TextView) convertView.findViewById(R.id.widget_item_rank_text_total_time);
        return holder;
    }

    private void configRankView(RankHolder holder) {
        // Before rank data is set, the three parts are INVISIBLE rather than GONE, so the row
        // keeps its height.
        if (null == rankInfo) {
            holder.mLevelLayout.setVisibility(View.INVISIBLE);
            holder.mRankingLayout.setVisibility(View.INVISIBLE);
            holder.mTextTotalTime.setVisibility(View.INVISIBLE);
        } else {
            holder.mLevelLayout.setVisibility(View.VISIBLE);
            holder.mRankingLayout.setVisibility(View.VISIBLE);
            holder.mTextTotalTime.setVisibility(View.VISIBLE);
            // The sign-in count picks the honor level, which then indexes the icon array; the
            // level must lie within that array.
            int honorLevel = HonorLevel.getHonorLevelBySignDay(rankInfo.getSignNum());
            holder.mImgLevel.setImageResource(HonorLevel.resIdWidgetHonor[honorLevel]);

            // getTotalRank must be a numeric string, or parseInt throws. Ranks above 9999 are
            // shown capped, e.g. "12345" becomes 第9999+名.
            int totalRankInt = Integer.parseInt(rankInfo.getTotalRank());
            String tempRank = "第" + rankInfo.getTotalRank() + "名";
            if (totalRankInt > 9999) {
                tempRank = "第9999+" + "名";
            }
            // Checked after the cap, so a week study time of "0" replaces any rank text with
            // dashes.
            if (rankInfo.getWeekStudyTime().equals("0")) {
                tempRank = "--  --";
            }
            holder.mTextRanking.setText(tempRank);
            // getTotalStudyTime must parse as a long; an empty formatted result falls back to 0分.
            String hourTime = VideoUtil.formatTime(Long.parseLong(rankInfo.getTotalStudyTime()));
            if(TextUtils.isEmpty(hourTime)) {
                hourTime = "0分";
            }
            holder.mTextTotalTime.setText("累计视频学习时长" + hourTime);

            // Listeners are attached on each bind and replace those of the reused view; they are
            // set only when rankInfo is present.
            holder.mLevelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLevelClick();
                }
            });
            holder.mRankingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRankClick();
                }
            });
        }
    }

    /**
     * 以下newOrHotCourse
     */
    private View makeNewOrHotView(int position, View convertView, ViewGroup parent) {
        NewOrHotHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_item_new_or_hot_course, parent, false);
            holder = makeNewOrHotHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewOrHotHolder) convertView.getTag();
        }
        configNewOrHotView(holder, position);
        // The click reads the newOrHotCourse field when it fires, so it passes whatever course is
        // set at that moment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRecommendCourseClick(newOrHotCourse);
            }
        });
        return convertView;
    }

    private NewOrHotHolder makeNewOrHotHolder(View convertView) {
        NewOrHotHolder holder = new NewOrHotHolder();
        holder.mTextTag = (TextView) convertView.findViewById(R.id.widget_item_new_or_hot_text_tag);
        holder.mImgCover = (ImageView) convertView.findViewById(R.id.widget_item_new_or_hot_img_cover);
        holder.mTextCourseName = (TextView) convertView.findViewById(R.id.widget_item_new_or_hot_text_course_name);
        holder.mTextTeacher = (TextView) convertView.findViewById(R.id.widget_item_new_or_hot_text_teacher);
        holder.mRate = (RatingBar) convertView.findViewById(R.id.widget_item_new_or_hot_rate);
        holder.mTextPeople = (TextView) convertView.findViewById(R.id.widget_item_new_or_hot_text_people);
        return holder;
    }

    private void configNewOrHotView(NewOrHotHolder holder, int viewPos) {
        ClientCoursePackage course = newOrHotCourse.getClientCoursePackage();
        //先重置封面图
        if (null != holder.mImgCover.getTag()) {
            // The cover's tag holds the position it was last bound to. If a reused view belonged
            // to another position, its old cover is reset to the default before the asynchronous
            // load, so the previous course's picture does not show while loading.
            if (Integer.parseInt(holder.mImgCover.getTag().toString()) != viewPos) {
                holder.mImgCover.setImageResource(R.drawable.course_item_cover_default);
            }
        }
        // Set after the check, so the next bind compares against this position.
        holder.mImgCover.setTag(viewPos);
        ImageLoader.getInstance().displayImage(course.coursePackageCoverUrl, holder.mImgCover, courseImageOptions);
        holder.mTextTag.setText(newOrHotCourse.getRecommendTypeName());
        holder.mTextCourseName.setText(course.coursePackageName);
        holder.mTextTeacher.setText(buildTeacherString(course));
        holder.mRate.setRating((float) course.score);
        holder.mTextPeople.setText(course.appluNumber + "人在学");
    }

    private String buildTeacherString(ClientCoursePackage course) {
        // Joins teacher names with two spaces after the 主讲： prefix; e.g. teachers A and B give
        // 主讲：A  B. A null or empty list gives an empty string with no prefix.
        StringBuilder teacherStrBuilder = new StringBuilder();
        List<ClientTeacher> teacherList = course.teacherList;
        int count = 0;
        if (null == teacherList) {
            count = 0;
        } else {
            count = teacherList.size();
        }
        if (count > 0) {
            teacherStrBuilder.append("主讲：");
        }
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                teacherStrBuilder.append("  ");
            }
            teacherStrBuilder.append(teacherList.get(i).name);
        }
        return teacherStrBuilder.toString();
    }

    /**
     * 以下是我的课程
     */
    private View makeMyCourseView(int position, View convertView, ViewGroup parent) {
        MyCourseHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_item_my_course, parent, false);
            holder = makeMyCourseHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyCourseHolder) convertView.getTag();
        }
        configMyCourseView(holder, position);
        return convertView;
    }

    private MyCourseHolder makeMyCourseHolder(View convertView) {
        MyCourseHolder holder = new MyCourseHolder();
        holder.mTextTag = (TextView) convertView.findViewById(R.id.widget_item_my_course_text_tag);
        holder.mLayoutCourse = (RelativeLayout) convertView.findViewById(R.id.widget_item_my_course_layout_course);
        holder.mImgCover = (ImageView) convertView.findViewById(R.id.widget_item_my_course_img_cover);
        holder.mTextCourseName = (TextView) convertView.findViewById(R.id.widget_item_my_course_text_course_name);
        holder.mTextVideoName = (TextView) convertView.findViewById(R.id.widget_item_my_course_text_video_name);
        holder.mTextExercise = (TextView) convertView.findViewById(R.id.widget_item_my_course_text_exercise);
        return holder;
    }

    private void configMyCourseView(MyCourseHolder holder, int viewPos) {
        // Skips the rank row and, if present, the recommended row. With a recommended course,
        // position 2 maps to plan 0; without one, position 1 does. A position outside the plan
        // range would throw from get.
        final int pos = viewPos - 1 - getNewOrHotCourseSize();//除去rank和推荐课程占的位置item
        final UserPlanPojo plan = planList.get(pos);
        // Only the first plan shows the tag, so it acts as a header above all plan rows.
        if (0 == pos) {
            holder.mTextTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTextTag.setVisibility(View.GONE);
        }
        //先重置封面图
        if (null != holder.mImgCover.getTag()) {
            // Same cover reset as the recommended row, keyed by list position.
            if (Integer.parseInt(holder.mImgCover.getTag().toString()) != viewPos) {
                holder.mImgCover.setImageResource(R.drawable.course_item_cover_default);
            }
        }
        holder.mImgCover.setTag(viewPos);
        ImageLoader.getInstance().displayImage(plan.coursePackageCoverurl, holder.mImgCover, courseImageOptions);
        holder.mTextCourseName.setText(plan.coursePackageName);
        // Each plan's userPlayLocationPojo must be non-null here and in the check below.
        holder.mTextVideoName.setText(plan.userPlayLocationPojo.videoTitle);
        // A hasExercise of 0 hides the exercise link; any other value shows it.
        if (0 == plan.userPlayLocationPojo.hasExercise) {
            holder.mTextExercise.setVisibility(View.GONE);
        } else {
            holder.mTextExercise.setVisibility(View.VISIBLE);
        }
        //事件处理
        holder.mLayoutCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // plan is captured at bind time, so the click reports the plan this row was drawn
                // for.
                listener.onMyCourseClick(plan);
            }
        });

        holder.mTextExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onExerciseClick(plan);
            }
        });
    }

    /**
     * 以下是空视图
     */
    private View makeEmptyView(int position, View convertView, ViewGroup parent) {
        EmptyHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_my_course_list_empty_view, parent, false);
            holder = makeEmptyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmptyHolder) convertView.getTag();
        }
        configEmptyView(holder);
        return convertView;
    }

    private EmptyHolder makeEmptyHolder(View convertView) {
        EmptyHolder holder = new EmptyHolder();
        holder.mImg = (ImageView) convertView.findViewById(R.id.widget_my_course_empty_img);
        holder.mBtn = (Button) convertView.findViewById(R.id.widget_my_course_empty_btn);
        return holder;
    }

    private void configEmptyView(EmptyHolder holder) {
        holder.mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBtnChoiceClick();
            }
        });
    }

    /**
     * Caches the rank row's children so that recycled rows skip findViewById.
     */
    class RankHolder {

        LinearLayout mLevelLayout;
        ImageView mImgLevel;
        LinearLayout mRankingLayout;
        TextView mTextRanking;
        TextView mTextTotalTime;
    }

    /**
     * Children of the recommended-course row.
     */
    class NewOrHotHolder {
        TextView mTextTag;
        ImageView mImgCover;
        TextView mTextCourseName;
        TextView mTextTeacher;
        RatingBar mRate;
        TextView mTextPeople;
    }

    /**
     * Children of a plan row; mLayoutCourse and mTextExercise take separate clicks.
     */
    class MyCourseHolder {
        TextView mTextTag;
        RelativeLayout mLayoutCourse;
        ImageView mImgCover;
        TextView mTextCourseName;
        TextView mTextVideoName;
        TextView mTextExercise;
    }

    /**
     * Children of the empty-state row.
     */
    class EmptyHolder {
        ImageView mImg;
        Button mBtn;
    }
}
