/*
 * RecyclerView holder for the header row of the plan list. It looks up every header child view
 * once in its constructor and exposes each one through a getter. The header has three areas: a
 * banner web view with a scale image, and four buttons plus study-report and ranking layouts. The
 * third area is a personal block with avatar, name, level and progress views, study time, a
 * sign-in button and a day count. No field is reassigned after construction, so each holder stays
 * tied to the itemView it was built with.
 */
package com.gardebex.share.android.course.my.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.share.android.view.CustomWebView;

/**
 * 功能：我的计划适配器头部ViewHolder
 *
 * ==============================<br/>
 */

public class MyPlanHeadViewHolder extends RecyclerView.ViewHolder {

    //banner图
    private CustomWebView bannerView;

    private ImageView bannerScaleIv;


    private Button classTestBtn;
    private Button studyReportBtn;
    private Button myRankingBtn;
    private Button myPointsBtn;

    private RelativeLayout studyReportLayout;
    private RelativeLayout myRankLayout;


    private CircleImageView personalHeadPortraitView;
    private TextView personalUserNameTv;
    private RelativeLayout personalInfoLayout;

    /**
     * Level and progress are typed as plain View, so callers get only View methods, such as layout
     * params or background, unless they cast.
     */
    private View personalLevelView;

    private View personalLevelProgressView;

    private TextView personalTotalStudyTimeTv;

    private Button personalSignInBtn;
    private TextView personalSignInDayTv;

    private View personalInfoSplitBlockView;


    /**
     * These two getters come before the constructor but, like the rest, only return fields set
     * there; each is null if its id is absent from itemView.
     */
    public RelativeLayout getStudyReportLayout() {
        return studyReportLayout;
    }

    public RelativeLayout getMyRankLayout() {
        return myRankLayout;
    }

    /**
     * The constructor is protected, so only code in this package or a subclass can create the
     * holder. findViewById returns null for an id not in itemView, and a cast throws
     * ClassCastException if the found view has another type.
     */
    protected MyPlanHeadViewHolder(View itemView) {
        super(itemView);

        bannerView = (CustomWebView) itemView.findViewById(R.id.my_plan_banner_view_id);
        bannerScaleIv = (ImageView) itemView.findViewById(R.id.my_plan_banner_scale_id);

        classTestBtn = (Button) itemView.findViewById(R.id.my_plan_class_test_id);
        studyReportBtn = (Button) itemView.findViewById(R.id.my_plan_study_report_id);
        myRankingBtn = (Button) itemView.findViewById(R.id.my_plan_my_ranking_id);
        myPointsBtn = (Button) itemView.findViewById(R.id.my_plan_my_points_id);

        personalHeadPortraitView = (CircleImageView) itemView.findViewById(R.id.my_plan_personal_head_portrait_id);
        personalUserNameTv = (TextView) itemView.findViewById(R.id.my_plan_personal_user_name_id);
        personalLevelView = itemView.findViewById(R.id.my_plan_personal_level_view_id);
        personalLevelProgressView = itemView.findViewById(R.id.my_plan_personal_level_progress_id);
        personalTotalStudyTimeTv = (TextView) itemView.findViewById(R.id.my_plan_personal_total_study_time_id);
        personalSignInBtn = (Button) itemView.findViewById(R.id.my_plan_personal_sign_in_id);
        personalSignInDayTv = (TextView) itemView.findViewById(R.id.my_plan_personal_sign_in_day_id);
        personalInfoSplitBlockView = itemView.findViewById(R.id.my_plan_personal_info_split_block_id);
        personalInfoLayout = (RelativeLayout) itemView.findViewById(R.id.my_plan_personal_info_layout_id);

        // These two ids lack the my_plan_ prefix used above; the lookup still searches only
        // itemView's subtree.
        studyReportLayout = (RelativeLayout) itemView.findViewById(R.id.study_report_layout_id);
        myRankLayout = (RelativeLayout) itemView.findViewById(R.id.my_rank_layout_id);
    }

    public CustomWebView getBannerView() {
        return bannerView;
    }

    public ImageView getBannerScaleIv() {
        return bannerScaleIv;
    }



    public Button getClassTestBtn() {
        return classTestBtn;
    }

    public Button getStudyReportBtn() {
        return studyReportBtn;
    }

    public Button getMyRankingBtn() {
        return myRankingBtn;
    }

    public Button getMyPointsBtn() {
        return myPointsBtn;
    }


    public CircleImageView getPersonalHeadPortraitView() {
        return personalHeadPortraitView;
    }

    public TextView getPersonalUserNameTv() {
        return personalUserNameTv;
    }

    public View getPersonalLevelView() {
        return personalLevelView;
    }

    public View getPersonalLevelProgressView() {
        return personalLevelProgressView;
    }

    public TextView getPersonalTotalStudyTimeTv() {
        return personalTotalStudyTimeTv;
    }

    public Button getPersonalSignInBtn() {
        return personalSignInBtn;
    }

    public TextView getPersonalSignInDayTv() {
        return personalSignInDayTv;
    }

    public View getPersonalInfoSplitBlockView() {
        return personalInfoSplitBlockView;
    }

    public RelativeLayout getPersonalInfoLayout() {
        return personalInfoLayout;
    }
}
