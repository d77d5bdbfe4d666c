package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a RecyclerView (vertical LinearLayoutManager by default).
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

	private int mFirstItemDecorationHeight = 0;

	public PullToRefreshRecyclerView(Context context) {
		super(context);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshRecyclerView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		RecyclerView recyclerView = new RecyclerView(context, attrs);
		recyclerView.setId(R.id.ptr_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		return recyclerView;
	}

	/**
	 * The height of what is drawn above the first item (its sticky header): the list is at its start
	 * only while the first item sits that far down. Only kept, so a bind inside a layout pass may set it.
	 */
	public void setFirstItemDecorationHeight(int height) {
		mFirstItemDecorationHeight = height;
	}

	@Override
	public boolean isReadyForPullStart() {
		RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.getItemCount() == 0) {
			return true;
		}
		View first = mRefreshableView.getChildAt(0);
		if (first == null) {
			return true;
		}
		return mRefreshableView.getChildAdapterPosition(first) == 0
				&& first.getTop() >= mRefreshableView.getPaddingTop() + mFirstItemDecorationHeight;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.getItemCount() == 0) {
			return true;
		}
		return !mRefreshableView.canScrollVertically(1);
	}
}
