/*
 * Grid adapter for a grade picker that draws each TopTeacherFilterData name and marks one selected
 * position. The selection is set by setSelectPos, by index or by name, or by a tap. A tap updates
 * the selection, reports the new index to the TeacherGradePopupListener and redraws the grid.
 */
package com.gardebex.share.android.teacher.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.TopTeacherFilterData;

import java.util.List;

public class TeacherGradeGridAdapter extends BaseAdapter{

    private LayoutInflater inflater;

    private List<TopTeacherFilterData> dataList;
    private Context mContext;
    /**
     * Starts at the first item; it becomes -1 when setSelectPos(int) runs on an empty list.
     */
    private int selectPos = 0;

    private TeacherGradePopupListener comeback;

    public TeacherGradeGridAdapter(Context c, List<TopTeacherFilterData> list, TeacherGradePopupListener lvc) {

        this.mContext=c;
        this.dataList = list;
        this.comeback = lvc;

        inflater = LayoutInflater.from(mContext);

    }

    /**
     * Clamps the index into the list range: with 3 items, -2 becomes 0 and 5 becomes 2. An empty
     * list gives -1, and a null list applies only the lower clamp.
     */
    public void setSelectPos(int i) {
        if (i < 0) {
            i = 0;
        }
        if(dataList != null){
            if (i >= dataList.size()) {
                i = dataList.size() - 1;
            }
        }
        this.selectPos = i;
    }

    /**
     * Matches by exact name: for names "Grade 1" and "Grade 2", "Grade 2" selects 1. A blank or
     * unmatched value selects 0, and a null list leaves the selection unchanged.
     */
    public void setSelectPos(String selectValue) {
        if(dataList != null){
            if(!TextUtils.isEmpty(selectValue.trim())){
                for (int i = 0; i < dataList.size(); i++) {
                    if (selectValue.equals(dataList.get(i).name)) {
                        this.selectPos = i;
                        return;
                    }
                }
            }
            this.selectPos = 0;
        }
    }

    public int getLastSelectPos(){
        return selectPos;

    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int id) {
        return id;
    }
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_course_popup_grid_grade, parent, false);
        }
        // The position is re-tagged on every bind so that a recycled view reports its current item
        // when clicked.
        convertView.setTag(Integer.valueOf(position));

        final TextView tv = (TextView)convertView.findViewById(R.id.all_course_popup_item_grade_text);
        tv.setText(dataList.get(position).name);
        if(selectPos != -1) {
            if(position == selectPos) {
                tv.setTextColor(0xffffffff);
                tv.setBackgroundResource(R.drawable.grade_selected_bg);
            } else {
                tv.setTextColor(0xff737373);
                tv.setBackgroundResource(R.drawable.grade_unselected_bg);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // The selection changes before the listener call, so getLastSelectPos already
                // returns the new index inside the callback; notifyDataSetChanged then recolors
                // the old and new items.
                selectPos = (Integer)paramView.getTag();
                comeback.onPopupSelectGradeChanged(selectPos);
                notifyDataSetChanged();
            }
        });
        return convertView;

    }
}
