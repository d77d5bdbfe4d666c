package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.handmark.pulltorefresh.library.internal.FooterLoadingLayout;
import com.handmark.pulltorefresh.library.internal.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A vertical container that holds the refreshable view between a header and a footer indicator.
 * Pulling past the end of the content shows the indicator; releasing it past its height starts a
 * refresh and calls the listener, onRefreshComplete() hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;

	public static enum Mode {
		DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3);

		private final int mIntValue;

		Mode(int modeInt) {
			mIntValue = modeInt;
		}

		static Mode mapIntToValue(final int modeInt) {
			for (Mode value : Mode.values()) {
				if (modeInt == value.mIntValue) {
					return value;
				}
			}
			return PULL_FROM_START;
		}

		boolean permitsPullToRefresh() {
			return this != DISABLED;
		}

		public boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static enum Orientation {
		VERTICAL, HORIZONTAL;
	}

	static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING;
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	private int mTouchSlop;
	private float mLastMotionY, mInitialMotionY;
	private boolean mIsBeingDragged = false;
	private State mState = State.RESET;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode;
	T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	private boolean mScrollingWhileRefreshingEnabled = false;
	private boolean mNeedDisallowInterceptTouchEvent = false;
	private boolean mHideHeaderEver = false;
	private boolean mHideFooterEver = false;

	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private final Scroller mScroller;

	public PullToRefreshBase(Context context) {
		super(context);
		mScroller = new Scroller(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mScroller = new Scroller(context);
		mMode = mode;
		init(context, null);
	}

	/**
	 * Makes the view that is refreshed, e.g. a ListView.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Whether the refreshable view shows its first item at the top, so a pull from the start may
	 * begin.
	 */
	public abstract boolean isReadyForPullStart();

	/**
	 * Whether the refreshable view shows its last item at the bottom.
	 */
	protected abstract boolean isReadyForPullEnd();

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
			mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
		}
		mScrollingWhileRefreshingEnabled = a.getBoolean(
				R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);

		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mHeaderLayout = new HeaderLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
		mFooterLayout = new FooterLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
		a.recycle();
		updateUIForMode();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children given in XML go into the refreshable view when it can hold them.
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			updateUIForMode();
		}
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	public final boolean isScrollingWhileRefreshingEnabled() {
		return mScrollingWhileRefreshingEnabled;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public void setNeedDisallowInterceptTouchEvent(boolean need) {
		mNeedDisallowInterceptTouchEvent = need;
	}

	public void setHideHeaderEver(boolean hide) {
		mHideHeaderEver = hide;
		mHeaderLayout.setHideForEver(hide);
	}

	public void setHideFooterEver(boolean hide) {
		mHideFooterEver = hide;
		mFooterLayout.setHideForEver(hide);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.addLayout(mHeaderLayout);
		}
		if (includeEnd) {
			proxy.addLayout(mFooterLayout);
		}
		return proxy;
	}

	public LoadingLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	public LoadingLayout getFooterLayout() {
		return mFooterLayout;
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	public final void setRefreshing() {
		if (!isRefreshing()) {
			mCurrentMode = mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			setState(State.REFRESHING);
		}
	}

	private void updateUIForMode() {
		if (this == mHeaderLayout.getParent()) {
			removeViewInLayout(mHeaderLayout);
		}
		if (mMode.showHeaderLoadingLayout()) {
			super.addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
		if (this == mFooterLayout.getParent()) {
			removeViewInLayout(mFooterLayout);
		}
		if (mMode.showFooterLoadingLayout()) {
			super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
		refreshLoadingViewsSize();
		mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
	}

	/**
	 * The indicators sit outside the padding, so only a scroll shows them; the refreshable view
	 * takes this view's whole height.
	 */
	private void refreshLoadingViewsSize() {
		int headerHeight = mMode.showHeaderLoadingLayout() ? measureHeight(mHeaderLayout) : 0;
		int footerHeight = mMode.showFooterLoadingLayout() ? measureHeight(mFooterLayout) : 0;
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
	}

	private int measureHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new Runnable() {
			@Override
			public void run() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper
						.getLayoutParams();
				if (lp.height != getHeight()) {
					lp.height = getHeight();
				}
				refreshLoadingViewsSize();
				requestLayout();
			}
		});
	}

	private boolean isReadyForPull() {
		switch (mMode) {
			case PULL_FROM_START:
				return isReadyForPullStart();
			case PULL_FROM_END:
				return isReadyForPullEnd();
			case BOTH:
				return isReadyForPullEnd() || isReadyForPullStart();
			default:
				return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isEnabled() || !mMode.permitsPullToRefresh()) {
			return false;
		}
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
					return true;
				}
				if (isReadyForPull()) {
					final float y = event.getY();
					final float diff = y - mLastMotionY;
					if (Math.abs(diff) > mTouchSlop) {
						if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
							mLastMotionY = y;
							mIsBeingDragged = true;
							if (mMode == Mode.BOTH) {
								mCurrentMode = Mode.PULL_FROM_START;
							}
						} else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
							mLastMotionY = y;
							mIsBeingDragged = true;
							if (mMode == Mode.BOTH) {
								mCurrentMode = Mode.PULL_FROM_END;
							}
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					mIsBeingDragged = false;
				}
				if (mNeedDisallowInterceptTouchEvent) {
					ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			}
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !mMode.permitsPullToRefresh()) {
			return false;
		}
		if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				if (mIsBeingDragged) {
					mLastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (mState == State.RELEASE_TO_REFRESH
							&& (null != mOnRefreshListener || null != mOnRefreshListener2)) {
						setState(State.REFRESHING);
						return true;
					}
					if (isRefreshing()) {
						smoothScrollTo(0);
						return true;
					}
					setState(State.RESET);
					return true;
				}
				break;
			}
		}
		return false;
	}

	private void pullEvent() {
		final int newScrollValue;
		final int itemDimension;
		if (mCurrentMode == Mode.PULL_FROM_END) {
			newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
			itemDimension = mFooterLayout.getHeight();
		} else {
			newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
			itemDimension = mHeaderLayout.getHeight();
		}
		scrollTo(0, newScrollValue);

		if (newScrollValue != 0 && !isRefreshing()) {
			float scale = Math.abs(newScrollValue) / (float) Math.max(itemDimension, 1);
			getCurrentLayout().onPull(scale);
			if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
				setState(State.PULL_TO_REFRESH);
			} else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	private LoadingLayout getCurrentLayout() {
		return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
	}

	final void setState(State state) {
		mState = state;
		switch (mState) {
			case RESET:
				mIsBeingDragged = false;
				mHeaderLayout.reset();
				mFooterLayout.reset();
				smoothScrollTo(0);
				break;
			case PULL_TO_REFRESH:
				getCurrentLayout().pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				getCurrentLayout().releaseToRefresh();
				break;
			case REFRESHING:
				getCurrentLayout().refreshing();
				if (mCurrentMode == Mode.PULL_FROM_END) {
					smoothScrollTo(mFooterLayout.getHeight());
				} else {
					smoothScrollTo(-mHeaderLayout.getHeight());
				}
				callRefreshListener();
				break;
		}
	}

	private void callRefreshListener() {
		if (null != mOnRefreshListener) {
			mOnRefreshListener.onRefresh(this);
		} else if (null != mOnRefreshListener2) {
			if (mCurrentMode == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void smoothScrollTo(int scrollValue) {
		mScroller.abortAnimation();
		mScroller.startScroll(0, getScrollY(), 0, scrollValue - getScrollY(), SMOOTH_SCROLL_DURATION_MS);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}
}
