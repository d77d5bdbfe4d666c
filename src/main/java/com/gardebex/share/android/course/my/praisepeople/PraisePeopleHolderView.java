/*
 * Holds the views of one row in the praise-people list, found once in the row layout so an adapter
 * can reuse them without repeated lookups. The constructor fills every field from a single
 * inflated row view, and the getters only return those references.
 */
package com.gardebex.share.android.course.my.praisepeople;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.CircleImageView;

public class PraisePeopleHolderView {
    private CircleImageView headPortraitIv;
    private TextView userAliasTv;
    private TextView levelTv;
    private TextView weekStudyTimeTv;
    private RelativeLayout praiseLayout;
    private TextView praiseTv;
    private View itemClickView;
    private View splitBlockView;

    /**
     * view must be inflated from the row layout that defines these ids. The casts throw
     * ClassCastException if a view with one of these ids has another type.
     */
    public PraisePeopleHolderView(View view) {
        headPortraitIv = (CircleImageView) view.findViewById(R.id.item_praise_people_head_portrait_id);
        userAliasTv = (TextView) view.findViewById(R.id.item_praise_people_user_alias_id);
        levelTv = (TextView) view.findViewById(R.id.item_praise_people_level_id);
        weekStudyTimeTv = (TextView) view.findViewById(R.id.item_praise_people_week_study_time_id);
        praiseLayout = (RelativeLayout) view.findViewById(R.id.item_praise_people_praise_layout_id);
        praiseTv = (TextView) view.findViewById(R.id.item_praise_people_praise_id);
        itemClickView = view.findViewById(R.id.item_praise_people_click_id);
        splitBlockView = view.findViewById(R.id.item_praise_people_split_block_id);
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

    public RelativeLayout getPraiseLayout() {
        return praiseLayout;
    }

    public TextView getPraiseTv() {
        return praiseTv;
    }

    public View getItemClickView() {
        return itemClickView;
    }

    public View getSplitBlockView() {
        return splitBlockView;
    }
}
