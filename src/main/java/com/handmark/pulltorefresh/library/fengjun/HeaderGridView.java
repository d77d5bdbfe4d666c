package com.handmark.pulltorefresh.library.fengjun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid that PullToRefreshGridView refreshes.
 */
public class HeaderGridView extends GridView {

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
