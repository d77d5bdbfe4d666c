package com.gardebex.share.android.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row whose last child (the surface) slides left to show the first child (the menu) behind it.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface OnLayout {
        void onLayout(SwipeLayout v);
    }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<SwipeListener>();
    private final List<OnLayout> mOnLayoutListeners = new ArrayList<OnLayout>();
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;
    private boolean mOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) {
        mSwipeListeners.add(l);
    }

    public void addOnLayoutListener(OnLayout l) {
        mOnLayoutListeners.add(l);
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View bottomView = getChildAt(0);
            int width = bottomView.getMeasuredWidth();
            bottomView.layout(getWidth() - width, bottomView.getTop(), getWidth(), bottomView.getBottom());
        }
        for (OnLayout l : mOnLayoutListeners) {
            l.onLayout(this);
        }
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (notify && !mOpen) {
            for (SwipeListener l : mSwipeListeners) {
                l.onStartOpen(this);
            }
        }
        moveSurface(-getDragDistance(), smooth);
        boolean wasOpen = mOpen;
        mOpen = true;
        if (notify && !wasOpen) {
            for (SwipeListener l : mSwipeListeners) {
                l.onOpen(this);
            }
        }
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (notify && mOpen) {
            for (SwipeListener l : mSwipeListeners) {
                l.onStartClose(this);
            }
        }
        moveSurface(0, smooth);
        boolean wasOpen = mOpen;
        mOpen = false;
        if (notify && wasOpen) {
            for (SwipeListener l : mSwipeListeners) {
                l.onClose(this);
            }
        }
    }

    private void moveSurface(float x, boolean smooth) {
        View surface = getSurfaceView();
        if (smooth) {
            surface.animate().translationX(x).setDuration(200).start();
        } else {
            surface.animate().cancel();
            surface.setTranslationX(x);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float start = mOpen ? -getDragDistance() : 0;
                float x = Math.max(-getDragDistance(), Math.min(0, start + ev.getX() - mDownX));
                surface.setTranslationX(x);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (-surface.getTranslationX() > getDragDistance() / 2f) {
                    open(true, true);
                } else {
                    close(true, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
