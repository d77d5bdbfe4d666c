/*
 * Supplies a list of numbered circle indicators, one per question, highlighting the item at
 * selectPos and reporting taps through IndicatorItemClickListener. The count is set at
 * construction and changes only through removeItem. Items carry no data beyond their position.
 */
package com.gardebex.share.android.collect.question;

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
	private int mTotalCount;
	/**
	 * Index of the highlighted item, starting at the first.
	 */
	private int selectPos = 0;
	private IndicatorItemClickListener mListener;
	
	/**
	 * 
	 * @param context
	 * @param totalCount
	 * @param listener 指示器点击回调接口
	 */
	public IndicatorAdapter (Context context, int totalCount, IndicatorItemClickListener listener) {
		mInflater = LayoutInflater.from(context);
		mTotalCount = totalCount;
		mListener = listener;
	}
	
	/**
	 * 移除第pos项
	 * @param pos 第pos项
	 */
	public void removeItem (int pos) {
		// Shrinks the count by one and highlights pos, which after the removal holds the item that
		// followed the removed one.
		if (pos >= 0 && pos <= mTotalCount) {
			mTotalCount--;
			selectPos = pos;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置选中的指示器
	 * @param newPos 选中的位置
	 */
	public void setSelectPosition (int newPos) {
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
			convertView = mInflater.inflate(R.layout.item_collect_question_indicator, parent, false);
		}
		// The layout's root view must itself be the TextView.
		TextView tv = (TextView) convertView;
		// Labels are one-based: position 0 shows 1.
		tv.setText(position + 1 + "");
		// A new listener is bound on every call, so a recycled view reports its current position.
		tv.setOnClickListener(this.new ItemClickListener(position));
		if (position == selectPos) {
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.drawable.shape_circle_answered);
		} else {
			tv.setTextColor(0xff00c79f);
			tv.setBackgroundResource(R.drawable.shape_circle_unselected);
		}
		
		
		return convertView;
	}
	
	class ItemClickListener implements View.OnClickListener {
		private int mPos;
		public ItemClickListener (int pos) {
			mPos = pos;
		}
		@Override
		public void onClick(View v) {
			mListener.onItemClick(mPos);
		}
	}
	
	public interface IndicatorItemClickListener {
		public void onItemClick (int pos);
	}
}
