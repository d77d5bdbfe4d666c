package com.handmark.pulltorefresh.library.stickyheaders;

import android.support.v7.widget.RecyclerView;

public class StickyHeadersBuilder {

	private RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;
	private StickyHeadersAdapter headersAdapter;

	public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		return this;
	}

	public StickyHeadersBuilder setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
		return this;
	}

	public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter headersAdapter) {
		this.headersAdapter = headersAdapter;
		return this;
	}

	public StickyHeadersItemDecoration build() {
		return new StickyHeadersItemDecoration(recyclerView, adapter, headersAdapter);
	}
}
