package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.fengjun.RefreshLoadingView;

/**
 * Base of the header and footer indicators: inflates the layout for its mode, holds the labels and
 * passes each pull state on to the subclass hooks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	protected ViewGroup mInnerLayout;
	protected RefreshLoadingView mHeaderProgress;
	protected TextView mHeaderText;
	protected TextView mSubHeaderText;

	protected final PullToRefreshBase.Mode mMode;
	protected final PullToRefreshBase.Orientation mScrollDirection;

	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

	/** Keeps the indicator out of sight (setHideHeaderEver / setHideFooterEver). */
	protected boolean mHideForEver = false;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		mMode = mode;
		mScrollDirection = scrollDirection;

		boolean header = mode == PullToRefreshBase.Mode.PULL_FROM_START;
		LayoutInflater.from(context).inflate(header ? R.layout.pull_to_refresh_header_vertical
				: R.layout.pull_to_refresh_footer_vertical, this);
		mInnerLayout = (ViewGroup) findViewById(R.id.fl_inner);
		mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
		mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);
		mHeaderProgress = (RefreshLoadingView) mInnerLayout.findViewById(R.id.pull_to_refresh_progress);

		if (header) {
			mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		} else {
			mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
		}
		setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
		reset();
	}

	public final int getContentSize() {
		return mInnerLayout.getHeight();
	}

	public void hideAllViews() {
		if (View.VISIBLE == mHeaderText.getVisibility()) {
			mHeaderText.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == mHeaderProgress.getVisibility()) {
			mHeaderProgress.setVisibility(View.INVISIBLE);
		}
		if (View.VISIBLE == mSubHeaderText.getVisibility()) {
			mSubHeaderText.setVisibility(View.INVISIBLE);
		}
	}

	public void onPull(float scaleOfLayout) {
		onPullImpl(scaleOfLayout);
	}

	public void pullToRefresh() {
		if (null != mHeaderText) {
			mHeaderText.setText(mPullLabel);
		}
		pullToRefreshImpl();
	}

	public void pullToRefresh(String pullReFreshString) {
		if (null != mHeaderText) {
			mHeaderText.setText(pullReFreshString);
		}
		pullToRefreshImpl();
	}

	public void refreshing() {
		if (null != mHeaderText) {
			mHeaderText.setText(mRefreshingLabel);
		}
		refreshingImpl();
	}

	public void refreshing(String refreshingString) {
		if (null != mHeaderText) {
			mHeaderText.setText(refreshingString);
		}
		refreshingImpl();
	}

	public void releaseToRefresh() {
		if (null != mHeaderText) {
			mHeaderText.setText(mReleaseLabel);
		}
		releaseToRefreshImpl();
	}

	public void releaseToRefresh(String releaseToRefresh) {
		if (null != mHeaderText) {
			mHeaderText.setText(releaseToRefresh);
		}
		releaseToRefreshImpl();
	}

	public void reset() {
		if (null != mHeaderText) {
			mHeaderText.setText(mPullLabel);
		}
		resetImpl();
	}

	public void reset(String toRefreshString) {
		if (null != mHeaderText) {
			mHeaderText.setText(toRefreshString);
		}
		resetImpl();
	}

	public void setHideForEver(boolean hide) {
		mHideForEver = hide;
	}

	public boolean isHideForEver() {
		return mHideForEver;
	}

	@Override
	public final void setLoadingDrawable(Drawable imageDrawable) {
		onLoadingDrawableSet(imageDrawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	/**
	 * Callbacks for derivative Layouts
	 */

	protected abstract int getDefaultDrawableResId();

	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();
}
