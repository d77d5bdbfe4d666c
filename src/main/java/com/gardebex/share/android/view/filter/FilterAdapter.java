/*
 * Shows a row of filter labels and marks one selected index with a green text colour and a visible
 * underline. The selected index is kept in selectPos and its label in selectPosStr, so that
 * setFilterList can find the same label in a new list and keep it selected, falling back to index
 * 0 when the label is gone. A tap on another item does not move the highlight itself: it only
 * reports the tapped position to the listener, and the highlight moves when setSelectPos is
 * called. A listener must be set before a tap or a non-empty setFilterList, since both call it
 * without a null check.
 */
package com.gardebex.share.android.view.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.PosOnClickListener;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder>{

  private Context mContext;
  private LayoutInflater mInflater;

  private List<? extends FilterDataBase> mDataList;

  /**
   * Index into mDataList of the highlighted item; it stays 0 for an empty or unset list.
   */
  private int selectPos = 0;
  private String selectPosStr; //当前选中的，保存字符串
  private SelectChangedListener mListener;

  public FilterAdapter(Context context) {
    this.mContext = context;
    this.mInflater = LayoutInflater.from(context);
  }

  public void setSelectChangedListener(SelectChangedListener listener){
    this.mListener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.item_filter, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {

    // Every bind resets both colour and underline, so a recycled holder never keeps the highlight
    // of the row it showed before.
    if (position == selectPos) {
      holder.textContent.setTextColor(0xff05bf8d);
      holder.bottomLine.setVisibility(View.VISIBLE);
    } else {
      holder.textContent.setTextColor(0xff636566);
      holder.bottomLine.setVisibility(View.INVISIBLE);
    }
    holder.textContent.setText(mDataList.get(position).getName());
    holder.itemRoot.setOnClickListener(new PosOnClickListener(position) {
      @Override
      public void onClick(View v) {
        // A tap on the already selected item is ignored and does not notify the listener.
        if (mPosition == selectPos) {
          return;
        } else {
          // selectPos is not changed here, so the refresh redraws the old highlight until
          // setSelectPos is called.
          mListener.onSelectChanged(mPosition);
          notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // mDataList is null until setFilterList is first called.
    return mDataList == null ? 0 : mDataList.size();
  }

  public int getSelectPos() {
    return selectPos;
  }

  public void setSelectPos(int pos){
    if (selectPos != pos) {
      selectPos = pos;
      // pos must be a valid index of the current list; the label is saved so a later setFilterList
      // can restore it.
      selectPosStr = mDataList.get(pos).getName();
      notifyDataSetChanged();
    }
  }

  public List<? extends FilterDataBase> getmDataList() {
    return mDataList;
  }

  /**
   * 设置数据
   * @param datalist 筛选数据
   */
  public void setFilterList(List<? extends FilterDataBase> datalist) {

    this.mDataList = datalist;
    selectPos = 0;
    // selectPosStr is null on the first call, so this search is skipped. Example: after "B" was
    // selected, a new list [A, B, C] gives selectPos 1 and the listener gets 1.
    if (!TextUtils.isEmpty(selectPosStr)) {
      int count = datalist.size();
      for (int i = 0; i < count; i++) {
        if (selectPosStr.equals(datalist.get(i).getName())) {
          selectPos = i;
          selectPosStr = mDataList.get(selectPos).getName();
          mListener.onSelectChanged(selectPos);
          notifyDataSetChanged();
          return;
        }
      }
    }
    // On an empty list the listener is not called and selectPosStr keeps the old label, so it can
    // still be matched in a later list.
    if (datalist.isEmpty()) {
      notifyDataSetChanged();
      return;
    }
    selectPosStr = mDataList.get(selectPos).getName();
    mListener.onSelectChanged(selectPos);
    notifyDataSetChanged();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    final TextView textContent;
    final View bottomLine;
    final View itemRoot;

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
