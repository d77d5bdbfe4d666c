package com.handmark.pulltorefresh.library.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaves room above the first item of each header group, draws that group's header there, and
 * keeps the header of the topmost group pinned to the top until the next one pushes it out.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

	private final RecyclerView parent;
	private final RecyclerView.Adapter adapter;
	private final StickyHeadersAdapter headersAdapter;
	private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<Long, RecyclerView.ViewHolder>();

	StickyHeadersItemDecoration(RecyclerView parent, RecyclerView.Adapter adapter, StickyHeadersAdapter headersAdapter) {
		this.parent = parent;
		this.adapter = adapter;
		this.headersAdapter = headersAdapter;
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				headers.clear();
			}
		});
	}

	private boolean isFirstOfGroup(int position) {
		return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
	}

	@SuppressWarnings("unchecked")
	private View getHeader(int position) {
		long id = headersAdapter.getHeaderId(position);
		RecyclerView.ViewHolder holder = headers.get(id);
		if (holder == null) {
			holder = headersAdapter.onCreateViewHolder(parent);
			headers.put(id, holder);
		}
		headersAdapter.onBindViewHolder(holder, position);
		View header = holder.itemView;
		int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0
				? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		return header;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && isFirstOfGroup(position)) {
			outRect.top = getHeader(position).getMeasuredHeight();
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int count = parent.getChildCount();
		long lastId = RecyclerView.NO_ID;
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
				continue;
			}
			long id = headersAdapter.getHeaderId(position);
			if (i != 0 && id == lastId) {
				continue;
			}
			lastId = id;
			View header = getHeader(position);
			int height = header.getMeasuredHeight();
			int top = Math.max(0, child.getTop() - height);
			if (i == 0) {
				// the pinned header is pushed up by the first item of the next group
				for (int j = 1; j < count; j++) {
					View next = parent.getChildAt(j);
					int nextPosition = parent.getChildAdapterPosition(next);
					if (nextPosition != RecyclerView.NO_POSITION && nextPosition < adapter.getItemCount()
							&& headersAdapter.getHeaderId(nextPosition) != id) {
						top = Math.min(top, next.getTop() - height - height);
						break;
					}
				}
			}
			c.save();
			c.translate(0, top);
			header.draw(c);
			c.restore();
		}
	}
}
