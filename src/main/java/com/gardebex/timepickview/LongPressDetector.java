package com.gardebex.timepickview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a short click from a long press on one target view: a press held for the long-press
 * timeout gives onLongPressDown, and its release onLongPressUp; a release before that gives
 * onClickWithoutLongPress. Moving out of the view cancels a pending press.
 */
public class LongPressDetector {

    private final View mTarget;
    private final LongPressDetectorListener mListener;
    private final Handler mHandler;
    private final int mTouchSlop;
    private boolean mPressed;
    private boolean mLongPressed;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPressed) {
                mLongPressed = true;
                mListener.onLongPressDown(mTarget);
            }
        }
    };

    public LongPressDetector(Context context, View target, LongPressDetectorListener listener) {
        mTarget = target;
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @return true when the event was handled here
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !mTarget.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                mLongPressed = false;
                mTarget.setPressed(true);
                mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                if (mPressed && (x < -mTouchSlop || y < -mTouchSlop
                        || x > mTarget.getWidth() + mTouchSlop || y > mTarget.getHeight() + mTouchSlop)) {
                    release(false);
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (mPressed) {
                    release(!mLongPressed);
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                release(false);
                return true;

            default:
                return false;
        }
    }

    private void release(boolean click) {
        mHandler.removeCallbacks(mLongPressRunnable);
        mTarget.setPressed(false);
        boolean wasLong = mLongPressed;
        mPressed = false;
        mLongPressed = false;
        if (wasLong) {
            mListener.onLongPressUp(mTarget);
        } else if (click) {
            mListener.onClickWithoutLongPress(mTarget);
        }
    }

    public interface LongPressDetectorListener {
        void onClickWithoutLongPress(View view);

        void onLongPressDown(View view);

        void onLongPressUp(View view);
    }
}
