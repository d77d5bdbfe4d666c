/*
 * Caches the child views of one catalogue row, each found once by id in the constructor. Getters
 * expose them so a binding adapter can set text, visibility, state and listeners without repeated
 * lookups.
 */
package com.gardebex.share.android.course.catalogue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.view.GridViewEx;

/**
 * 课程目录ViewHolder
 */
public class CourseCatalogueViewHolder extends RecyclerView.ViewHolder{

    private View itemClickView;
    private TextView catalogueNameTv;
    private Button exerciseBtn;
    private Button auditionBtn;
    private TextView noneOnlineTv;
    private RelativeLayout horizontalLayout;
    private GridViewEx horizontalCatalogueGv;
    private ImageView updateIv;

    /**
     * Only same-package code or subclasses can create it. A view that has the id but a different
     * type throws ClassCastException here, and an id missing from the layout leaves its getter
     * returning null.
     */
    protected CourseCatalogueViewHolder(View itemView) {
        super(itemView);
        // Kept as a plain View, so any view type may carry this id.
        itemClickView = itemView.findViewById(R.id.course_catalogue_item_selector_id);
        catalogueNameTv = (TextView)itemView.findViewById(R.id.course_catalogue_catalogue_name_id);
        exerciseBtn = (Button)itemView.findViewById(R.id.course_catalogue_exercise_id);
        auditionBtn = (Button)itemView.findViewById(R.id.course_catalogue_audition_id);
        noneOnlineTv = (TextView)itemView.findViewById(R.id.course_catalogue_none_online_id);
        horizontalLayout = (RelativeLayout)itemView.findViewById(R.id.course_catalogue_horizontal_layout_id);
        horizontalCatalogueGv = (GridViewEx)itemView.findViewById(R.id.course_catalogue_horizontal_grid_view_id);
        updateIv = (ImageView)itemView.findViewById(R.id.course_catalogue_item_update_id);
    }

    public View getItemClickView() {
        return itemClickView;
    }

    public TextView getCatalogueNameTv() {
        return catalogueNameTv;
    }

    public Button getExerciseBtn() {
        return exerciseBtn;
    }

    public Button getAuditionBtn() {
        return auditionBtn;
    }

    public TextView getNoneOnlineTv() {
        return noneOnlineTv;
    }

    public RelativeLayout getHorizontalLayout() {
        return horizontalLayout;
    }

    public GridViewEx getHorizontalCatalogueGv() {
        return horizontalCatalogueGv;
    }

    public ImageView getUpdateIv() {
        return updateIv;
    }
}
