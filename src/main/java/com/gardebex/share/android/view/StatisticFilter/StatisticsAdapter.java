/*
 * Drives a horizontal list of filter labels in which one position is highlighted as selected. Taps
 * do not move the highlight directly: they report the tapped position through
 * SelectChangedListener, and the highlight moves when setSelectPos is called. setFilterList
 * replaces the data, tries to keep the previously selected label by matching its text, and then
 * reports the resulting position.
 */
package com.gardebex.share.android.view.StatisticFilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardebex.share.android.R;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;

    private List<String> mDataList;
    private SelectChangedListener mListener;
    /**
     * Index of the highlighted item; starts at 0 and is reset by setFilterList.
     */
    private int selectPos = 0;

    /**
     * Text of the selected label, kept so that a new list can reselect the same entry.
     */
    private String selectPosStr;

    public StatisticsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setSelectChangedListener(SelectChangedListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_statistics_filter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The selected row gets the accent color and a visible underline; the others get the plain
        // color and an invisible line that still keeps its space.
        if(position == selectPos){
            holder.textContent.setTextColor(0xff00C79F);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.textContent.setTextColor(0xff636566);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
        holder.textContent.setText(mDataList.get(position));
        holder.itemRoot.setOnClickListener(new PosOnClickListener(position) {
            @Override
            public void onClick(View v) {
                // selectPos is not changed here, so the rebind moves the highlight only if the
                // listener has called setSelectPos in the meantime; taps on the current item are
                // ignored.
                if(mPosition != selectPos){
                    mListener.onSelectChanged(mPosition);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public int getSelectPos(){
        return selectPos;
    }

    /**
     * Needs a list set first, because the label text is read from mDataList; an equal value skips
     * the refresh.
     */
    public void setSelectPos(int selectPos) {
        if(this.selectPos != selectPos){
            this.selectPos = selectPos;
            selectPosStr = mDataList.get(selectPos);
            notifyDataSetChanged();
        }
    }

    public void setFilterList(List<String> dataList){
        mDataList = dataList;
        selectPos = 0;
        // Example: previous label "B" and new list [A, B, C] give selectPos 1; with no match the
        // code falls through to position 0.
        if(!TextUtils.isEmpty(selectPosStr)){
            int count = dataList.size();
            for (int i = 0; i < count; i++){
                if(dataList.get(i).equals(selectPosStr)){
                    selectPos = i;
                    selectPosStr = dataList.get(selectPos);
                    mListener.onSelectChanged(selectPos);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        selectPosStr = dataList.get(selectPos);
        // The listener is notified on every call, even when the position stays the same.
        mListener.onSelectChanged(selectPos);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        final View itemRoot;
        final TextView textContent;
        final View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            textContent = (TextView) itemView.findViewById(R.id.filter_text_content);
            bottomLine = itemView.findViewById(R.id.filter_view_bottom_line);
        }
    }

    public interface SelectChangedListener{
        void onSelectChanged(int newPos);
    }
}
