/*
 * Looks up the child views of one home-page item layout and keeps them so callers can fill them in
 * without repeated lookups. The constructor finds every view once by resource id in the passed
 * item view and stores it in a field. Each getter then returns that stored reference as it is.
 * Fields are assigned nowhere but the constructor, so one holder always reflects exactly one item
 * view. The credit total and credit title are hidden when the holder is built, so a caller must
 * make them visible to show them.
 */
package com.gardebex.share.android.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.CircleImageView;

import lecho.lib.hellocharts.view.LineChartView;

public class HomePageHolderView {
    /**
     * findViewById returns null for an id not found in the item view, so any of these fields can
     * be null if the layout lacks its id.
     */
    private RelativeLayout userInfoLayout;
    private View coverSetView;
    private CircleImageView headPortraitIv;
    private TextView userAliasTv;
    private TextView userBaseInfoTv;
    private TextView totalCreditTv;
    private TextView creditTitleTv;
    private TextView totalPraiseTv;
    private TextView praiseTitleTv;
    private RelativeLayout praiseLayout;
    private TextView totalStudyTimeTv;
    private TextView medalHonorTv;
    private TextView emptyTipTv;
    private RelativeLayout myCourseLayout;
    private ImageView courseCoverIv;
    private TextView courseNameTv;
    private TextView teacherNameTv;
    private RatingBar starLevelRb;
    private TextView learningNumberTv;
    private View itemClickView;
    private LineChartView chartView;
    private ImageView levelIv;
    private TextView week1TextTv;
    private TextView week2TextTv;
    private TextView week3TextTv;
    private TextView praiseAnimTv;
    private TextView courseTitleTv;

    /**
     * This is a different view from the one getTotalPraiseTv returns, since it comes from its own
     * resource id, so changes made through it leave the praise total untouched.
     */
    public TextView getPraiseAnimTv() {
        return praiseAnimTv;
    }

    /**
     * Starts INVISIBLE because the constructor hides it, so a caller that fills it in must also
     * set it visible, and likewise for getCreditTitleTv.
     */
    public TextView getTotalCreditTv() {
        return totalCreditTv;
    }

    public TextView getCourseTitleTv() {
        return courseTitleTv;
    }

    public RelativeLayout getUserInfoLayout() {
        return userInfoLayout;
    }


    public View getCoverSetView() {
        return coverSetView;
    }


    public CircleImageView getHeadPortraitIv() {
        return headPortraitIv;
    }


    public TextView getUserAliasTv() {
        return userAliasTv;
    }


    public TextView getUserBaseInfoTv() {
        return userBaseInfoTv;
    }


    public TextView getTotalStudyTimeTv() {
        return totalStudyTimeTv;
    }


    public TextView getMedalHonorTv() {
        return medalHonorTv;
    }

    public ImageView getLevelIv() {
        return levelIv;
    }


    public TextView getEmptyTipTv() {
        return emptyTipTv;
    }


    public RelativeLayout getMyCourseLayout() {
        return myCourseLayout;
    }


    public ImageView getCourseCoverIv() {
        return courseCoverIv;
    }


    public TextView getCourseNameTv() {
        return courseNameTv;
    }


    public TextView getTeacherNameTv() {
        return teacherNameTv;
    }


    public RatingBar getStarLevelRb() {
        return starLevelRb;
    }


    public TextView getLearningNumberTv() {
        return learningNumberTv;
    }


    public View getItemClickView() {
        return itemClickView;
    }


    /**
     * The holder sets no data on this hellocharts chart, so the caller has to supply all of it.
     */
    public LineChartView getChartView() {
        return chartView;
    }


    /**
     * The three week labels have no link to the chart here, so keeping them in step with the
     * chart's data is up to the caller.
     */
    public TextView getWeek1TextTv() {
        return week1TextTv;
    }


    public TextView getWeek2TextTv() {
        return week2TextTv;
    }


    public TextView getWeek3TextTv() {
        return week3TextTv;
    }

    public TextView getTotalPraiseTv() {
        return totalPraiseTv;
    }


    public TextView getCreditTitleTv() {
        return creditTitleTv;
    }


    public TextView getPraiseTitleTv() {
        return praiseTitleTv;
    }

    public RelativeLayout getPraiseLayout() {
        return praiseLayout;
    }

    /**
     * itemView must be the inflated layout that holds these ids, because a view of a different
     * class at an id makes its cast throw ClassCastException.
     */
    public HomePageHolderView(View itemView) {

        userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.home_page_user_info_layout_id);
        praiseLayout = (RelativeLayout) itemView.findViewById(R.id.home_page_user_info_total_layout_id);
        coverSetView = itemView.findViewById(R.id.home_page_user_info_transparent_view_id);
        headPortraitIv = (CircleImageView) itemView.findViewById(R.id.home_page_user_info_head_portrait_id);
        userAliasTv = (TextView) itemView.findViewById(R.id.home_page_user_info_user_alias_id);
        praiseAnimTv = (TextView) itemView.findViewById(R.id.home_page_user_info_total_praise_anim_id);
        userBaseInfoTv = (TextView) itemView.findViewById(R.id.home_page_user_info_base_info_id);
        levelIv = (ImageView) itemView.findViewById(R.id.praise_user_level_id);
        totalCreditTv = (TextView) itemView.findViewById(R.id.home_page_user_info_total_credit_id);
        creditTitleTv = (TextView) itemView.findViewById(R.id.home_page_user_info_total_credit_title_id);
        // Hidden straight after lookup, so this line throws NullPointerException if the layout
        // lacks the credit id. Only these two views get a visibility set here, and the rest keep
        // their layout defaults.
        totalCreditTv.setVisibility(View.INVISIBLE);
        creditTitleTv.setVisibility(View.INVISIBLE);
        totalPraiseTv = (TextView) itemView.findViewById(R.id.home_page_user_info_total_praise_id);
        praiseTitleTv = (TextView) itemView.findViewById(R.id.home_page_user_info_total_praise_title_id);
        totalStudyTimeTv = (TextView) itemView.findViewById(R.id.home_page_user_info_study_total_time_id);
        medalHonorTv = (TextView) itemView.findViewById(R.id.home_page_user_info_medal_honor_id);
        emptyTipTv = (TextView) itemView.findViewById(R.id.home_page_my_course_empty_tip_id);
        courseTitleTv = (TextView) itemView.findViewById(R.id.home_page_user_info_join_course_title_id);
        // Cast to LineChartView, so this id must point to that widget type in the layout.
        chartView = (LineChartView) itemView.findViewById(R.id.home_page_user_info_chart_id);
        myCourseLayout = (RelativeLayout) itemView.findViewById(R.id.home_page_course_layout_id);
        courseCoverIv = (ImageView) itemView.findViewById(R.id.home_page_course_course_cover_id);
        courseNameTv = (TextView) itemView.findViewById(R.id.home_page_course_course_name_id);
        teacherNameTv = (TextView) itemView.findViewById(R.id.home_page_course_teacher_name_id);
        starLevelRb = (RatingBar) itemView.findViewById(R.id.home_page_course_star_level_id);
        learningNumberTv = (TextView) itemView.findViewById(R.id.home_page_course_learning_number_id);
        // Stored without a cast, like coverSetView, so any widget type at this id works.
        itemClickView = itemView.findViewById(R.id.home_page_course_item_click_id);
        week1TextTv = (TextView) itemView.findViewById(R.id.home_page_user_info_week1_text_id);
        week2TextTv = (TextView) itemView.findViewById(R.id.home_page_user_info_week2_text_id);
        week3TextTv = (TextView) itemView.findViewById(R.id.home_page_user_info_week3_text_id);
    }

}
