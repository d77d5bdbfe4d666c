/*
 * Supplies month headers for the sticky-header homework list. setHomeWorkHeadData stores two
 * lists: the item adapter's rows and the homework objects. Each row's HomeWorkItem gives a header
 * id, so rows with the same id share one header. Each HomeWorkItem also gives an index into the
 * homework list. That item's start date is turned into a month label such as "3月". Both lists must
 * be set before the list binds any header.
 */
package com.gardebex.share.android.homework.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.videoteam.utils.TimeUtil;
import com.handmark.pulltorefresh.library.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkHeadAdapter implements StickyHeadersAdapter<HomeWorkHeadViewHolder> {

    /**
     * Indexed by item-adapter position; each entry carries a header index and an index into
     * homeWorkList.
     */
    private List<HomeWorkItem> homeWorkHeadItems = new ArrayList<>();   //头部数据列表
    private List<HomeWorkVo> homeWorkList;  //数据列表

    public void HomeWorkHeadAdapter() {
    }

    @Override
    public HomeWorkHeadViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_home_work_head, parent, false);
        return new HomeWorkHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeWorkHeadViewHolder holder, int position) {
        // The position is the item row position supplied by the sticky-header decoration.
        HomeWorkItem homeWorkItem = homeWorkHeadItems.get(position);

        homeWorkHeadProcess(holder, homeWorkItem);
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows that return the same value are drawn under one shared header.
        return homeWorkHeadItems.get(position).getHeadIndex();
    }

    /**
     * 设置数据
     *
     * @param homeWorkHeadItems 头部数据列表
     * @param homeWorkList      数据列表
     */
    public void setHomeWorkHeadData(List<HomeWorkItem> homeWorkHeadItems, List<HomeWorkVo> homeWorkList) {
        // Both lists are kept as the references passed in.
        this.homeWorkHeadItems = homeWorkHeadItems;
        this.homeWorkList = homeWorkList;
    }

    /**
     * 作业头部处理
     *
     * @param holder       ViewHolder
     * @param homeWorkItem 作业项
     */
    private void homeWorkHeadProcess(HomeWorkHeadViewHolder holder, HomeWorkItem homeWorkItem) {
        // The list index from the row, not the row position, selects the homework.
        HomeWorkVo homeWorkVo = homeWorkList.get(homeWorkItem.getListIndex());
        setHeadName(holder.getMonthTv(), homeWorkVo);
    }

    /**
     * 设置月份标题
     *
     * @param monthTextView TextView
     * @param homeWorkVo    作业
     */
    private void setHeadName(TextView monthTextView, HomeWorkVo homeWorkVo) {
        StringBuilder buffer = new StringBuilder();

        // startDate must be a numeric string, or Long.parseLong throws. Example: a month of 3
        // gives the label "3月".
        String monthStr = String.valueOf(TimeUtil.getMonth(Long.parseLong(homeWorkVo.getStartDate())));
        buffer.append(monthStr);
        buffer.append("月");

        monthTextView.setText(buffer);
    }
}
