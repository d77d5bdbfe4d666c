/*
 * Detects a downward pull that starts while the content is at its top, and reports the drag
 * distance to an OnPullFromStartMoveListener so a refresh can be driven. A reference line,
 * course_detail_tab_line, is measured on the first pre-draw. A gesture counts as ready if it
 * starts above that line while the line is still at its first-drawn position; otherwise a
 * GetIsReadyPullInterface decides. onInterceptTouchEvent claims the gesture once a downward move
 * passes the touch slop, and onTouchEvent then adds up the offset and reports the release. The
 * ignore and intercept flags override all of this detection.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.gardebex.share.android.R;

public class PullStartRefreshView extends FrameLayout {
    private View mViewPagerTopLine;
    private float mDownY;
    /**
     * Set once a ready downward move passes the slop, and cleared on up or cancel.
     */
    private boolean mIsBeingDragged;
    private int mTouchSlop;
    private OnPullFromStartMoveListener mListener;//回调监听
    private GetIsReadyPullInterface mGetIsReadyPullInterface;//子控件是否可以刷新监听
    private boolean mIsReadyToPull = false;
    private boolean mIsRefreshing = false;
    private boolean mInterceptEvent = false;//拦截所有事件
    private boolean mIgnoreEvent = false;//忽略所有事件
    private boolean mIsTouchOutsideViewPager = false;
    /**
     * Screen Y of the reference line's bottom when it is first drawn; -1 until measured.
     */
    private int mViewPagerTopY = -1;

    public PullStartRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullStartRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullStartRefreshView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setIsReadyToPull(boolean isReadyToPull) {
        mIsReadyToPull = isReadyToPull;
    }

    /**
     * Setting true notifies the readiness interface. While refreshing, the drag callbacks are held
     * back.
     */
    public void setIsRefreshing(boolean isRefreshing) {
        mIsRefreshing = isRefreshing;
        if (mIsRefreshing && mGetIsReadyPullInterface != null) {
            mGetIsReadyPullInterface.onPullDownToRefresh();
        }
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    public void setInterceptEvent(boolean intercept) {
        mInterceptEvent = intercept;
    }

    public void setIgnoreEvent(boolean ignoreEvent) {
        mIgnoreEvent = ignoreEvent;
    }

    private float lastY = -1f;
    private float scrollOffset = 0f;

    /**
     * The pre-draw listener stays attached until mViewPagerTopY is non-negative, so it measures
     * the line once and then removes itself.
     */
    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();

        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mViewPagerTopY < 0) {
                    Rect rect = new Rect();
                    mViewPagerTopLine.getGlobalVisibleRect(rect);
                    mViewPagerTopY = rect.bottom;
                }
                if (mViewPagerTopY >= 0) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

    }

    /**
     * Does not call super, so child views cannot stop this layout from intercepting; the request
     * is only logged.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        Log.d("dev", "requestDisallowInterceptTouchEvent:" + disallowIntercept);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set only when inflated from a layout that holds this id. The pre-draw listener and both
        // readiness checks dereference it.
        mViewPagerTopLine = findViewById(R.id.course_detail_tab_line);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ViewGroup passes this request up the parent chain, so no ancestor takes the gesture away
        // from this layout.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mIgnoreEvent) {
            return false;
        }

        if (mInterceptEvent) {
            Log.d("dev-refresh", "mInterceptEvent:true");
            return true;
        }

        final int action = event.getAction();

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }

        // Once a drag is detected, the rest of the gesture is intercepted and delivered to
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }

        switch (action) {
        case MotionEvent.ACTION_MOVE: {
            final float pointY = event.getY();
            float diff = pointY - mDownY;
            float scrollLength = Math.abs(diff);
            // Only downward moves count (diff > 0). Readiness is judged from the raw screen Y of
            // the down point, not from the current point.
            if (scrollLength > mTouchSlop && diff > 0 && isReadyToPull(mRawDownY)) {
                mIsBeingDragged = true;
            }
            break;
        }
        case MotionEvent.ACTION_DOWN:
            mDownY = event.getY();
            // Down resets lastY and scrollOffset here because onTouchEvent may not see the down
            // event when a child consumes it.
            mRawDownY = event.getRawY();
            lastY = -1f;
            scrollOffset = 0f;
            checkIsTouchOutsideViewPager(mRawDownY);
            break;
        }
        return super.onInterceptTouchEvent(event);
    }
    private float mRawDownY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInterceptEvent) {
            return true;
        }
        if (mIgnoreEvent) {
            return false;
        }
        final int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // The release is reported with the accumulated offset only if this gesture was a drag
            // and no refresh is running.
            if (mIsBeingDragged && mListener != null && !mIsRefreshing) {
                mListener.onPullFromStartUp(scrollOffset);
            }
            mIsBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            final float pointY = event.getY();
            float diff = pointY - mDownY;
            float scrollLength = Math.abs(diff);
            if (scrollLength > mTouchSlop && diff > 0 && isReadyToPull(mRawDownY)) {
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged && mListener != null && !mIsRefreshing) {
                // The first move reported gives 0. After that each move adds its Y delta, so
                // moving back up reduces the offset; for example, lastY 500 and pointY 520 add 20.
                if(lastY < 0)
                {
                    mListener.onPullFromStartMoveChange(0f);
                }
                else
                {
                    scrollOffset += pointY - lastY;
                    mListener.onPullFromStartMoveChange(scrollOffset);
                }
            }
            // lastY is updated on every move, dragging or not, so each delta is measured from the
            // previous move.
            lastY = pointY;
            break;
        case MotionEvent.ACTION_DOWN:
            mDownY = event.getY();
            break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    public void setListener(OnPullFromStartMoveListener listener) {
        mListener = listener;
    }

    public void setGetIsReadyPullInterface(GetIsReadyPullInterface getIsReadyPullInterface) {
        this.mGetIsReadyPullInterface = getIsReadyPullInterface;
    }

    private void checkIsTouchOutsideViewPager(float rawY) {
        int bottom = 0;
        Rect rect = new Rect();
        mViewPagerTopLine.getGlobalVisibleRect(rect);
        bottom = rect.bottom;
        // True when the down point is above the line's bottom; for example, a line bottom of 400
        // and a touch at 300 give true.
        mIsTouchOutsideViewPager = (bottom > rawY ? true : false);
    }

    private boolean isReadyToPull(float rawY) {
        int bottom = 0;
        Rect rect = new Rect();
        mViewPagerTopLine.getGlobalVisibleRect(rect);
        bottom = rect.bottom;

        Log.d("dev-refresh", "rawY:" + rawY);
        Log.d("dev-refresh", "lineBottom:" + bottom);

        // A difference below 2 px means the line has not moved since it was first drawn. Example:
        // recorded 400, now 400 and a touch at 300 return true. If the line has moved to 350, the
        // interface decides instead.
        int diff = Math.abs(bottom - mViewPagerTopY);
        if (mIsTouchOutsideViewPager && diff < 2 && rawY < mViewPagerTopY) {
            return true;
        } else if (mGetIsReadyPullInterface != null){
            return mGetIsReadyPullInterface.isReadyToPull();
        }
        return false;
    }

    public interface OnPullFromStartMoveListener {
        void onPullFromStartMoveChange(float offset);
        void onPullFromStartUp(float off);
    }
    public interface GetIsReadyPullInterface {
        boolean isReadyToPull();
        void onPullDownToRefresh();
    }
}
