package com.handmark.pulltorefresh.library.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Makes the section header of a RecyclerView item; items with the same header id share one header.
 */
public interface StickyHeadersAdapter<HeaderViewHolder extends RecyclerView.ViewHolder> {

	HeaderViewHolder onCreateViewHolder(ViewGroup parent);

	void onBindViewHolder(HeaderViewHolder headerViewHolder, int position);

	long getHeaderId(int position);
}
