/*
 * Keeps the child views of one row of the honor list, so code that fills the row reads them
 * through getters instead of searching the view tree again. The constructor looks each view up
 * once in the View passed to it. The views form four groups. The first has a layout, a background
 * image and a text. The other three each have a layout, a MoreDotView and an image, and two of
 * those also have a previous-level day-count text. Fields are set only in the constructor and
 * there are no setters, so a holder stays bound to the row view it was built from.
 */
package com.gardebex.share.android.course.my.honor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.MoreDotView;

/**
 *
 * 功能：“我的荣誉”适配器的View holder
 *
 * ==============================<br/>
 *
 *
 */
public class MyHonorHolderView {

    /**
     * Root layout of the group with no dot view; its background image and text are the next two
     * fields.
     */
    private RelativeLayout noneTypeLayout;

    private ImageView noneTypeBgIv;

    private TextView noneTypeTv;


    /**
     * Right-to-left group: a layout, a dot view, an image and a text for the previous level's day
     * count; the left-to-right group below has the same four parts.
     */
    private RelativeLayout rightToLeftLayout;

    private MoreDotView rightToLeftDotTv;

    private ImageView rightToLeftIv;

    private TextView rightToLeftPreviousLevelDayCountTv;


    private RelativeLayout leftToRightLayout;

    private MoreDotView leftToRightDotTv;

    private ImageView leftToRightIv;

    private TextView leftToRightPreviousLevelDayCountTv;


    /**
     * Unlike the two groups above, this group has only three parts and no day-count text, so there
     * is no getter for one.
     */
    private RelativeLayout leftMidToRightLayout;

    private MoreDotView leftMidToRightDotTv;

    private ImageView leftMidToRightIv;


    /**
     * If an id is absent from convertView's tree, findViewById returns null and that field stays
     * null. A view of another type makes the cast throw ClassCastException here, when the holder
     * is built.
     */
    public MyHonorHolderView(View convertView) {
        noneTypeLayout = (RelativeLayout) convertView.findViewById(R.id.item_my_honor_none_type_layout_id);
        noneTypeBgIv = (ImageView) convertView.findViewById(R.id.item_my_honor_none_type_bg_id);
        noneTypeTv = (TextView) convertView.findViewById(R.id.item_my_honor_none_type_id);

        rightToLeftLayout = (RelativeLayout) convertView.findViewById(R.id.item_my_honor_right_to_left_layout_id);
        rightToLeftDotTv = (MoreDotView) convertView.findViewById(R.id.item_my_honor_right_to_left_dot_id);
        rightToLeftIv = (ImageView) convertView.findViewById(R.id.item_my_honor_right_to_left_id);
        rightToLeftPreviousLevelDayCountTv = (TextView) convertView.findViewById(R.id.item_my_honor_right_to_left_previous_level_id);

        leftToRightLayout = (RelativeLayout) convertView.findViewById(R.id.item_my_honor_left_to_right_layout_id);
        leftToRightDotTv = (MoreDotView) convertView.findViewById(R.id.item_my_honor_left_to_right_dot_id);
        leftToRightIv = (ImageView) convertView.findViewById(R.id.item_my_honor_left_to_right_id);
        leftToRightPreviousLevelDayCountTv = (TextView) convertView.findViewById(R.id.item_my_honor_left_to_right_previous_level_id);

        leftMidToRightLayout = (RelativeLayout) convertView.findViewById(R.id.item_my_honor_left_mid_to_right_layout_id);
        leftMidToRightDotTv = (MoreDotView) convertView.findViewById(R.id.item_my_honor_left_mid_to_right_dot_id);
        leftMidToRightIv = (ImageView) convertView.findViewById(R.id.item_my_honor_left_mid_to_right_id);
    }

    /**
     * Each getter returns the view cached by the constructor, or null if that lookup found
     * nothing.
     */
    public ImageView getNoneTypeBgIv() {
        return noneTypeBgIv;
    }

    public RelativeLayout getNoneTypeLayout() {
        return noneTypeLayout;
    }

    public TextView getNoneTypeTv() {
        return noneTypeTv;
    }

    public RelativeLayout getRightToLeftLayout() {
        return rightToLeftLayout;
    }

    public MoreDotView getRightToLeftDotTv() {
        return rightToLeftDotTv;
    }

    public ImageView getRightToLeftIv() {
        return rightToLeftIv;
    }

    public TextView getRightToLeftPreviousLevelDayCountTv() {
        return rightToLeftPreviousLevelDayCountTv;
    }

    public RelativeLayout getLeftToRightLayout() {
        return leftToRightLayout;
    }

    public MoreDotView getLeftToRightDotTv() {
        return leftToRightDotTv;
    }

    public ImageView getLeftToRightIv() {
        return leftToRightIv;
    }

    public TextView getLeftToRightPreviousLevelDayCountTv() {
        return leftToRightPreviousLevelDayCountTv;
    }

    public RelativeLayout getLeftMidToRightLayout() {
        return leftMidToRightLayout;
    }

    public MoreDotView getLeftMidToRightDotTv() {
        return leftMidToRightDotTv;
    }

    public ImageView getLeftMidToRightIv() {
        return leftMidToRightIv;
    }

}
