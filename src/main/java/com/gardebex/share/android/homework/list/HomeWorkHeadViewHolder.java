/*
 * Holds the month text view of a homework list sticky header, looked up once when the view holder
 * is created.
 */
package com.gardebex.share.android.homework.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardebex.share.android.R;

/**
 * 作业头部标签ViewHolder
 */
public class HomeWorkHeadViewHolder extends RecyclerView.ViewHolder {

    private TextView monthTv; //作业月份

    public HomeWorkHeadViewHolder(View itemView) {
        super(itemView);
        monthTv = (TextView) itemView.findViewById(R.id.home_work_month_id);
    }

    public TextView getMonthTv() {
        return monthTv;
    }
}
