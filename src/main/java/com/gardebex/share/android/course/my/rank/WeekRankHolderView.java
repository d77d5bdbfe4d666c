/*
 * Holds the child views of one weekly rank list row, looked up once by resource id in the
 * constructor so they can be reused without searching the row again. The getters only return the
 * cached references; nothing here sets text, images or listeners.
 */
package com.gardebex.share.android.course.my.rank;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.CircleImageView;

public class WeekRankHolderView {
    public RelativeLayout getItemLayout() {
        return itemLayout;
    }

    public View getTransparentView() {
        return transparentView;
    }
    public RelativeLayout getRankLayout() {
        return rankLayout;
    }
    public TextView getRankTv() {
        return rankTv;
    }
    public CircleImageView getHeadPortraitIv() {
        return headPortraitIv;
    }
    public TextView getUserAliasTv() {
        return userAliasTv;
    }
    public TextView getLevelTv() {
        return levelTv;
    }
    public TextView getWeekStudyTimeTv() {
        return weekStudyTimeTv;
    }
    public TextView getRankChangeTv() {
        return rankChangeTv;
    }
    public RelativeLayout getPraiseLayout() {
        return praiseLayout;
    }
    public TextView getPraiseTv() {
        return praiseTv;
    }
    public View getSeparatesBlocksView() {
        return separatesBlocksView;
    }
    public View getDividingLineView() {
        return dividingLineView;
    }
    public View getItemClickView() {
        return itemClickView;
    }

    public View getEmptyView(){
        return emptyView;
    }

    /**
     * Cached row views, each assigned once in the constructor and never reassigned.
     */
    private RelativeLayout itemLayout;
    private RelativeLayout rankLayout;
    private View transparentView;
    private TextView rankTv;
    private CircleImageView headPortraitIv;
    private TextView userAliasTv;
    private TextView levelTv;
    private TextView weekStudyTimeTv;
    private TextView rankChangeTv;
    private RelativeLayout praiseLayout;
    private TextView praiseTv;
    private View separatesBlocksView;
    private View dividingLineView;
    private View itemClickView;
    private View emptyView;

    /**
     * itemView must come from the layout that defines these ids: findViewById returns null for a
     * missing id, and a view of another type makes the cast throw ClassCastException.
     */
    public WeekRankHolderView(View itemView) {
        // transparentView, separatesBlocksView, dividingLineView, itemClickView and emptyView are
        // stored as plain View with no cast, so any view type under those ids is accepted.
        transparentView = itemView.findViewById(R.id.item_week_rank_transparent_view_id);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_week_item_layout_id);
        rankLayout = (RelativeLayout) itemView.findViewById(R.id.item_week_rank_rank_layout_id);
        rankTv = (TextView) itemView.findViewById(R.id.item_week_rank_rank_id);
        headPortraitIv = (CircleImageView) itemView.findViewById(R.id.item_week_rank_head_portrait_id);
        userAliasTv = (TextView) itemView.findViewById(R.id.item_week_rank_user_alias_id);
        levelTv = (TextView) itemView.findViewById(R.id.item_week_rank_level_id);
        weekStudyTimeTv = (TextView) itemView.findViewById(R.id.item_week_rank_week_study_time_id);
        rankChangeTv = (TextView) itemView.findViewById(R.id.item_week_rank_rank_change_id);
        praiseLayout = (RelativeLayout) itemView.findViewById(R.id.item_week_rank_praise_layout_id);
        praiseTv = (TextView) itemView.findViewById(R.id.item_week_rank_praise_id);
        separatesBlocksView = itemView.findViewById(R.id.item_week_rank_separates_blocks_id);
        dividingLineView = itemView.findViewById(R.id.item_week_rank_dividing_line_id);
        itemClickView = itemView.findViewById(R.id.item_week_item_click_id);
        emptyView = itemView.findViewById(R.id.item_week_rank_empty_blocks_id);
    }
}
