/*
 * Holds the child views of one homework list row, each looked up once by resource id when the
 * holder is built. Binding code can then reach them through the getters without searching the view
 * tree again on every bind. The holder keeps no row data of its own: whoever binds a row reads
 * these views and sets their text, images and visibility.
 */
package com.gardebex.share.android.homework.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;

/**
 * Each field is set only in the constructor and never reassigned, so the getters return the same
 * view instances for the holder's whole life, across every row it is rebound to.
 */
public class HomeWorkViewHolder extends RecyclerView.ViewHolder {
    private View sameDayItemSplitBlockView;
    private TextView dayTv;
    private View itemSelectorView;
    private RelativeLayout itemLayout;
    private LinearLayout subjectStopDateLayout;
    private ImageView subjectIv;
    private TextView stopDateTv;
    private TextView chapterNameTv;
    private LinearLayout totalNumLayout;
    private ImageView typeIconIv;
    private TextView totalNumTv;
    private RelativeLayout stateLayout;
    private TextView correctOrWatchNumTv;
    private TextView correctStateOrTitleTv;
    private TextView checkStateTv;

    public HomeWorkViewHolder(View itemView) {
        // The superclass constructor must run first because RecyclerView.ViewHolder keeps
        // itemView, and the lookups below search inside it.
        super(itemView);

        // findViewById returns a plain View, so fields typed as a subclass are cast. If the layout
        // uses another widget class for an id, the cast throws ClassCastException. If an id is
        // missing from the layout, the field is left null.
        sameDayItemSplitBlockView = itemView.findViewById(R.id.home_work_same_day_item_split_block_id);
        dayTv = (TextView) itemView.findViewById(R.id.home_work_day_id);
        itemSelectorView = itemView.findViewById(R.id.home_work_item_selector_id);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.home_work_item_layout_id);
        subjectStopDateLayout = (LinearLayout) itemView.findViewById(R.id.home_work_subject_stop_date_layout_id);
        subjectIv = (ImageView) itemView.findViewById(R.id.home_work_subject_id);
        stopDateTv = (TextView) itemView.findViewById(R.id.home_work_stop_date_id);
        chapterNameTv = (TextView) itemView.findViewById(R.id.home_work_chapter_name_id);
        totalNumLayout = (LinearLayout) itemView.findViewById(R.id.home_work_total_num_layout_id);
        typeIconIv = (ImageView) itemView.findViewById(R.id.home_work_type_icon_id);
        totalNumTv = (TextView) itemView.findViewById(R.id.home_work_total_num_id);
        stateLayout = (RelativeLayout) itemView.findViewById(R.id.home_work_state_layout_id);
        correctOrWatchNumTv = (TextView) itemView.findViewById(R.id.home_work_correct_or_watch_num_id);
        correctStateOrTitleTv = (TextView) itemView.findViewById(R.id.home_work_correct_state_or_title_id);
        checkStateTv = (TextView) itemView.findViewById(R.id.home_work_check_state_id);
    }

    /**
     * The getters hand out the held references directly, so changes made through them alter the
     * row that is currently shown.
     */
    public View getSameDayItemSplitBlockView() {
        return sameDayItemSplitBlockView;
    }

    public TextView getDayTv() {
        return dayTv;
    }

    public View getItemSelectorView() {
        return itemSelectorView;
    }

    public RelativeLayout getItemLayout() {
        return itemLayout;
    }

    public LinearLayout getSubjectStopDateLayout() {
        return subjectStopDateLayout;
    }

    public ImageView getSubjectIv() {
        return subjectIv;
    }

    public TextView getStopDateTv() {
        return stopDateTv;
    }

    public TextView getChapterNameTv() {
        return chapterNameTv;
    }

    public LinearLayout getTotalNumLayout() {
        return totalNumLayout;
    }

    public ImageView getTypeIconIv() {
        return typeIconIv;
    }

    public TextView getTotalNumTv() {
        return totalNumTv;
    }

    public RelativeLayout getStateLayout() {
        return stateLayout;
    }

    public TextView getCorrectOrWatchNumTv() {
        return correctOrWatchNumTv;
    }

    public TextView getCorrectStateOrTitleTv() {
        return correctStateOrTitleTv;
    }

    public TextView getCheckStateTv() {
        return checkStateTv;
    }
}
