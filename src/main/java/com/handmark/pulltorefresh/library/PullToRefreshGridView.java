package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.fengjun.HeaderGridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshGridView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeaderGridView gv = new HeaderGridView(context, attrs);
		gv.setId(R.id.ptr_gridview);
		return gv;
	}
}
