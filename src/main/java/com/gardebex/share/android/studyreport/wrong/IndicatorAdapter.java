/*
 * Supplies a row of numbered indicator cells, one per position up to a total count, with one cell
 * highlighted as selected. Clicking a cell passes its position to the listener given at
 * construction. setSelectPosition moves the highlight, and removeItem lowers the count and sets
 * the selection. Either call redraws through notifyDataSetChanged, and getView recolours every
 * cell against the current selection.
 */
package com.gardebex.share.android.studyreport.wrong;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardebex.share.android.R;

public class IndicatorAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private int mTotalCount;    // 指示器 item 总数
    /**
     * Index of the highlighted cell, starting at the first one.
     */
    private int selectPos = 0;

    private IndicatorItemClickListener mListener;

    public interface IndicatorItemClickListener {
        void onItemClick(int position);
    }

    public IndicatorAdapter(Context context, int totalCount, IndicatorItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mTotalCount = totalCount;
        mListener = listener;
    }

    public void removeItem(int position){
        // The count drops by one, and the given position becomes the selection. A redraw always
        // happens here, even if that position is already selected.
        if (position >= 0 && position <= mTotalCount){
            mTotalCount--;
            selectPos = position;
            notifyDataSetChanged();
        }
    }

    public void setSelectPosition(int newPos) {
        // Redraws only when the selection actually changes.
        if (selectPos != newPos) {
            selectPos = newPos;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mTotalCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, and the layout root must be a
            // TextView for the cast below.
            convertView = mInflater.inflate(R.layout.item_collect_question_indicator, parent, false);
        }
        TextView tv = (TextView) convertView;
        // Labels are one-based, so position 0 shows "1"; concatenating with an empty string keeps
        // setText from reading the int as a resource id.
        tv.setText("" + (position + 1));

        // A fresh listener is set on every bind because a recycled cell may now stand for another
        // position.
        tv.setOnClickListener(new ItemClickListener(position));
        // The selected cell gets white text on the answered shape, and every other cell gets a
        // fixed colour on the unselected shape.
        if (position == selectPos) {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.shape_circle_answered);
        } else {
            tv.setTextColor(0xFF00C79F);
            tv.setBackgroundResource(R.drawable.shape_circle_unselected);
        }

        return convertView;
    }

    /**
     * Holds the position captured when the cell was bound and passes it to the adapter's listener
     * on click.
     */
    class ItemClickListener implements View.OnClickListener{
        private int mPos;
        public ItemClickListener(int pos){
            mPos = pos;
        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(mPos);
        }
    }
}
