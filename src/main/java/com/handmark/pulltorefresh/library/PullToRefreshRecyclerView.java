package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a RecyclerView (vertical LinearLayoutManager by default).
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

	private int mFirstItemDecorationHeight = 0;
	private RecyclerView.ItemDecoration mFirstItemDecoration;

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
	 * Keeps a gap of the given height above the first item.
	 */
	public void setFirstItemDecorationHeight(final int height) {
		if (mRefreshableView.isComputingLayout()) {
			// called from a bind inside a layout pass: decorations may change only after it
			mRefreshableView.post(new Runnable() {
				@Override
				public void run() {
					setFirstItemDecorationHeight(height);
				}
			});
			return;
		}
		mFirstItemDecorationHeight = height;
		if (mFirstItemDecoration == null) {
			mFirstItemDecoration = new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					if (parent.getChildAdapterPosition(view) == 0) {
						outRect.top = mFirstItemDecorationHeight;
					}
				}
			};
			mRefreshableView.addItemDecoration(mFirstItemDecoration);
		} else {
			mRefreshableView.invalidateItemDecorations();
		}
	}

	@Override
	public boolean isReadyForPullStart() {
		RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.getItemCount() == 0) {
			return true;
		}
		return !mRefreshableView.canScrollVertically(-1);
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
