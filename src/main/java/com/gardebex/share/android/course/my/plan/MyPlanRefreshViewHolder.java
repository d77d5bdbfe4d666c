/*
 * RecyclerView holder for the plan list's status row. Its constructor looks up, once, a
 * course-selection tip layout and text, a LoadingAnim, and a network-error layout with a refresh
 * button and tip text. A getter returns each of these views.
 */
package com.gardebex.share.android.course.my.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.LoadingAnim;

/**
 * 功能：我的计划适配器刷新ViewHolder
 *
 * ==============================<br/>
 */

public class MyPlanRefreshViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout selectCourseTipLayout;

    private TextView selectCourseTipTv;

    private LoadingAnim loadingView;

    private RelativeLayout netErrorLayout;
    private Button clickRefreshBtn;
    private TextView tipsContentTv;

    public LinearLayout getSelectCourseTipLayout() {
        return selectCourseTipLayout;
    }

    public TextView getSelectCourseTipTv() {
        return selectCourseTipTv;
    }

    public LoadingAnim getLoadingView() {
        return loadingView;
    }

    public RelativeLayout getNetErrorLayout() {
        return netErrorLayout;
    }

    public Button getClickRefreshBtn() {
        return clickRefreshBtn;
    }

    public TextView getTipsContentTv() {
        return tipsContentTv;
    }

    /**
     * The constructor is protected, so only this package or a subclass can construct the holder.
     */
    protected MyPlanRefreshViewHolder(View itemView) {
        super(itemView);

        selectCourseTipLayout = (LinearLayout) itemView.findViewById(R.id.my_plan_select_course_tip_layout_id);

        selectCourseTipTv = (TextView) itemView.findViewById(R.id.my_plan_select_course_tip_id);

        loadingView = (LoadingAnim) itemView.findViewById(R.id.my_plan_loading_view);

        // These three ids lack the my_plan_ prefix. findViewById searches only itemView's subtree
        // and returns null when an id is absent there, and the matching getter then returns that
        // null.
        netErrorLayout = (RelativeLayout)itemView.findViewById(R.id.tips_net_error_layout);

        clickRefreshBtn = (Button)itemView.findViewById(R.id.click_refresh_id);

        tipsContentTv = (TextView)itemView.findViewById(R.id.tips_content_id);

    }
}
