/*
 * Holds the header row's layout and name TextView, found once by id in the constructor. The head
 * adapter then resizes the layout and sets the name's text, visibility and colour on each bind
 * without looking the views up again.
 */
package com.gardebex.share.android.course.catalogue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;

/**
 * 课程目录头部ViewHolder
 */
public class CourseCatalogueHeadViewHolder extends RecyclerView.ViewHolder{

    private RelativeLayout headLayout;
    private TextView headNameTv;

    protected CourseCatalogueHeadViewHolder(View itemView) {
        super(itemView);
        headLayout = (RelativeLayout)itemView.findViewById(R.id.course_catalogue_head_layout_id);
        headNameTv = (TextView)itemView.findViewById(R.id.course_catalogue_head_name_id);
    }

    public RelativeLayout getHeadLayout() {
        return headLayout;
    }

    public TextView getHeadNameTv() {
        return headNameTv;
    }

}
