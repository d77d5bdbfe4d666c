/*
 * Backs a grid of grade names for a filter popup and tracks one selected index. setSelectPos
 * presets that index by matching a name, and a tap on a cell replaces it and reports it through
 * the FilterGradePopupListener. getLastSelectId turns the index back into the item's id. The index
 * is shared between getView, which draws the highlight from it, and the click handler, which
 * rewrites it and redraws the grid.
 */
package com.gardebex.share.android.course.filter.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.CoursePackageFilterData;

import java.util.List;

public class FilterGradeGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<CoursePackageFilterData> dataList;
    private FilterGradePopupListener comeback;
    private LayoutInflater inflater;
    private int selectedRadio = -1;
    /**
     * Index into dataList of the chosen grade; -1 means nothing has been chosen yet.
     */
    int selectPos = -1;

    public FilterGradeGridAdapter(Context context, List<CoursePackageFilterData> list, FilterGradePopupListener callback) {
        this.mContext = context;
        this.dataList = list;
        this.comeback = callback;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * 设置默认选中的年级
     */
    public void setSelectPos(String gradeStr) {
        // A blank or whitespace-only name leaves the current selection unchanged.
        if (dataList == null || TextUtils.isEmpty(gradeStr.trim())) {
            return;
        }
        // Takes the first item whose name equals gradeStr exactly; if none matches, selectPos
        // keeps its earlier value.
        for (int i = 0; i < dataList.size(); i++) {
            CoursePackageFilterData item = dataList.get(i);
            if (gradeStr.equals(item.name)) {
                selectPos = i;
                break;
            }
        }
    }

    /**
     * 获取选择的Id
     */
    public String getLastSelectId() {
        // Needs a selection first: while selectPos is -1, get(-1) throws
        // IndexOutOfBoundsException.
        return dataList.get(selectPos).id;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_course_popup_grid_grade, parent, false);
        }
        // The tag is reset on every bind, so a recycled view reports its current position when it
        // is clicked.
        convertView.setTag(position);

        TextView gradeNum = (TextView) convertView.findViewById(R.id.all_course_popup_item_grade_text);

        final CoursePackageFilterData bean = dataList.get(position);
        gradeNum.setText(bean.name);

        // Highlight colors are applied only once a selection exists; while selectPos is -1 the
        // cell shows the layout's own styling.
        if (selectPos != -1) {
            if (position == selectPos) {
                gradeNum.setTextColor(0xffffffff);
                gradeNum.setBackgroundResource(R.drawable.grade_selected_bg);
            } else {
                gradeNum.setTextColor(0xff737373);
                gradeNum.setBackgroundResource(0);

            }

        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPos = (int) v.getTag();
                comeback.setItemToText(selectPos);
                // Redraws every cell so the old highlight is cleared and the new one is shown.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
