package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Pull-to-refresh around a WebView. setPullFlag says which ends may be pulled at all.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	private boolean mPullStartEnabled = true;
	private boolean mPullEndEnabled = true;

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshWebView(Context context, Mode mode) {
		super(context, mode);
	}

	public void setPullFlag(boolean pullStart, boolean pullEnd) {
		mPullStartEnabled = pullStart;
		mPullEndEnabled = pullEnd;
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context, attrs);
		webView.setId(R.id.ptr_webview);
		return webView;
	}

	@Override
	public boolean isReadyForPullStart() {
		return mPullStartEnabled && mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale());
		return mPullEndEnabled && mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
	}
}
