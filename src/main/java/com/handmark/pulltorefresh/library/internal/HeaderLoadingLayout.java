/*
 * Header shown above pulled content. During a drag it passes the pull scale to a water-drop view
 * through updateComleteState and to an optional OnPullScaleListener; when refreshing it hides the
 * drop and starts the progress animation. Each public state method is final and sets label text
 * and visibility, then calls an Impl hook that shows or hides the drop view. The inherited
 * mHideForEver flag hides the drop and makes the labels GONE in the refresh and release states. On
 * reset() the listener receives -1.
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
import com.handmark.pulltorefresh.library.fengjun.WaterDropView;

@SuppressLint("ViewConstructor")
public class HeaderLoadingLayout extends LoadingLayout {

	protected WaterDropView mWaterDropView;
	public void setPullScaleListener(
			OnPullScaleListener pullScaleListener) {
		this.pullScaleListener = pullScaleListener;
	}

	public HeaderLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                               PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		// The drop view is looked up inside mInnerLayout, so the superclass constructor must
		// already have inflated a layout holding pull_to_refresh_waterdrop and set mHeaderText.
		mWaterDropView = (WaterDropView) mInnerLayout
				.findViewById(R.id.pull_to_refresh_waterdrop);
		if (mHideForEver)
			mWaterDropView.setVisibility(View.INVISIBLE);
		else
			mWaterDropView.setVisibility(View.VISIBLE);
		mHeaderText.setText(mPullLabel);

	}

	@Override
	protected void onLoadingDrawableSet( Drawable imageDrawable) {

	}

	private OnPullScaleListener pullScaleListener;

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		if (mWaterDropView != null) {
			if (mHideForEver)
				mWaterDropView.setVisibility(View.INVISIBLE);
			else
				mWaterDropView.setVisibility(View.VISIBLE);
			// Every pull update sends the scale to the drop view and, if one is set, to
			// pullScaleListener. The header label is made visible here whatever mHideForEver says.
			mWaterDropView.updateComleteState(scaleOfLayout);
			mHeaderText.setVisibility(View.VISIBLE);
			mHeaderText.setText(mPullLabel);
			if (pullScaleListener != null)
				pullScaleListener.onPullScale(scaleOfLayout);
		}
	}

	@Override
	protected void pullToRefreshImpl() {
		Log.e("fdfd", "pullToRefreshImpl");
	}

	@Override
	protected void refreshingImpl() {
		if (mWaterDropView != null)
			mWaterDropView.setVisibility(View.INVISIBLE);
		Log.e("fdfd", "refreshingImpl");

	}

	@Override
	protected void releaseToRefreshImpl() {
		Log.e("fdfd", "releaseToRefreshImpl");
	}

	@Override
	protected void resetImpl() {
		if (mWaterDropView != null)
			mWaterDropView.setVisibility(View.INVISIBLE);

		mHeaderProgress.setVisibility(View.GONE);
		Log.e("fdfd", "resetImpl");
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}

	/**
	 * 隐藏所有View
	 */
	@Override
	public final void hideAllViews() {
		mHeaderProgress.setVisibility(View.INVISIBLE);
		mHeaderText.setVisibility(View.INVISIBLE);
		mSubHeaderText.setVisibility(View.INVISIBLE);
		Log.e("fdfd", "hideAllViews");
	}


	@Override
	public final void onPull(float scaleOfLayout) {
		// hideAllViews runs first, so the progress view and sub label stay hidden during a drag;
		// onPullImpl then shows only the drop and the pull label.
		hideAllViews();
		onPullImpl(scaleOfLayout);
		Log.e("fdfd", "onPull");
	}

	@Override
	public final void pullToRefresh() {
		if (mHideForEver)
			mHeaderText.setVisibility(View.GONE);
		else
			mHeaderText.setVisibility(View.VISIBLE);
		mHeaderText.setText(mPullLabel);
		pullToRefreshImpl();
		Log.e("fdfd", "pullToRefresh");
	}

	@Override
	public final void pullToRefresh(String pullReFreshString) {
		if (mHideForEver)
			mHeaderText.setVisibility(View.GONE);
		else
			mHeaderText.setVisibility(View.VISIBLE);
		mHeaderText.setText(pullReFreshString);
		Log.e("fdfd", "pullToRefresh");
	}

	@Override
	public final void refreshing() {
		// When mHideForEver is set, the progress view is GONE and its animation never starts;
		// otherwise startAnim runs before it is shown. refreshingImpl then hides the drop.
		if (mHideForEver) {
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setVisibility(View.GONE);
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mHeaderProgress.startAnim();
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderText.setVisibility(View.VISIBLE);
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
		mHeaderText.setText(mRefreshingLabel);
		refreshingImpl();
		Log.e("fdfd", "refreshing ");
	}

	@Override
	public final void refreshing(String refreshingString) {
		if (mHideForEver) {
			mHeaderText.setVisibility(View.GONE);
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mHeaderText.setVisibility(View.VISIBLE);
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
		mHeaderText.setText(refreshingString);
		Log.e("fdfd", "refreshing");
	}

	@Override
	public final void releaseToRefresh() {
		if (mHideForEver) {
			mHeaderText.setVisibility(View.GONE);
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mHeaderText.setVisibility(View.VISIBLE);
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
		releaseToRefreshImpl();
		Log.e("fdfd", "releaseToRefresh");
	}

	@Override
	public final void releaseToRefresh(String releaseToRefresh) {
		// The argument is ignored, and both labels leave the layout regardless of mHideForEver.
		mHeaderText.setVisibility(View.GONE);
		mSubHeaderText.setVisibility(View.GONE);
		Log.e("fdfd", "releaseToRefresh");
	}

	@Override
	public final void reset(String toRefreshString) {
		mHeaderText.setVisibility(View.GONE);
		mSubHeaderText.setVisibility(View.GONE);
		resetImpl();
		Log.e("fdfd", "reset(String toRefreshString)");
	}

	@Override
	public final void reset() {
		// Both labels go and resetImpl hides the drop and progress views; the -1 sent to the
		// listener is the only difference from reset(String).
		mHeaderText.setVisibility(View.GONE);
		mSubHeaderText.setVisibility(View.GONE);
		resetImpl();
		if (pullScaleListener != null)
			pullScaleListener.onPullScale(-1);
		Log.e("fdfd", "reset()");
	}

	@Override
	public void setHideForEver(boolean hide) {
		super.setHideForEver(hide);
		// The drop and label are hidden immediately even when hide is false; later state methods
		// reapply visibility from the stored flag.
		mWaterDropView.setVisibility(View.INVISIBLE);
		mHeaderText.setVisibility(View.GONE);
	}

	/**
	 * Receives each scale passed to onPullImpl, and -1 from reset().
	 */
	public interface OnPullScaleListener {
		void onPullScale(float scale);
	}
}
