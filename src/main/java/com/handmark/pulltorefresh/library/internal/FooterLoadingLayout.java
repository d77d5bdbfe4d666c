/*
 * Shows the footer's pull, release and refreshing states. Each public state method updates
 * mHeaderText or mHeaderProgress and then calls the matching Impl hook, which logs and sets the
 * label. The progress view is made invisible while pulling, animated and shown while refreshing,
 * and removed from layout on reset. mHeaderText is null-checked everywhere, but mHeaderProgress is
 * used unchecked, so it must exist.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class FooterLoadingLayout extends LoadingLayout {

	public FooterLoadingLayout(Context context,  PullToRefreshBase.Mode mode,
			  PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

	}

	@Override
	protected void onLoadingDrawableSet( Drawable imageDrawable) {
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		Log.i("bbn", "onPullImpl()");
	}

	@Override
	protected void pullToRefreshImpl() {
		Log.i("bbn", "pullToRefreshImpl()");
		if (mHeaderText != null)
			mHeaderText.setText(mPullLabel);
	}

	@Override
	protected void refreshingImpl() {
		Log.i("bbn", "refreshingImpl()");
		// Clearing the label means that during refreshing only the progress animation shows.
		if (mHeaderText != null)
			mHeaderText.setText("");

	}

	@Override
	protected void releaseToRefreshImpl() {
		Log.i("bbn", "releaseToRefreshImpl()");
		if (mHeaderText != null)
			mHeaderText.setText(mReleaseLabel);
	}

	@Override
	protected void resetImpl() {
		Log.i("bbn", "resetImpl()");
		if (mHeaderText != null)
			mHeaderText.setText(mPullLabel);

		mHeaderProgress.setVisibility(View.GONE);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}

	@Override
	public void onPull(float scaleOfLayout) {

		// INVISIBLE hides the progress view during a drag but keeps its space in the layout.
		mHeaderProgress.setVisibility(View.INVISIBLE);
		onPullImpl(scaleOfLayout);

	}

	@Override
	public void pullToRefresh() {

		pullToRefreshImpl();

	}

	@Override
	public void pullToRefresh(String pullReFreshString) {
		if (mHeaderText != null)
			mHeaderText.setText(pullReFreshString);
	}

	@Override
	public void refreshing() {
		Log.i("bbn", "refreshing()");
		mHeaderProgress.startAnim();
		mHeaderProgress.setVisibility(View.VISIBLE);

		refreshingImpl();
	}

	@Override
	public void refreshing(String refreshingString) {
		if (mHeaderText != null)
			mHeaderText.setText(refreshingString);
	}

	@Override
	public void releaseToRefresh() {
		if (mHeaderText != null)
			mHeaderText.setText(mReleaseLabel);
		releaseToRefreshImpl();

	}

	@Override
	public void releaseToRefresh(String releaseToRefresh) {
		if (mHeaderText != null)
			mHeaderText.setText(releaseToRefresh);
	}

	@Override
	public void reset(String toRefreshString) {
		resetImpl();
	}

	@Override
	public void reset() {

		if (mHeaderText != null)
			mHeaderText.setText(mPullLabel);

		resetImpl();

	}


}
