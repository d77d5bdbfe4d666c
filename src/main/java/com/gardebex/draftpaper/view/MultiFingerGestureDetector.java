package com.gardebex.draftpaper.view;

import android.view.MotionEvent;

/**
 * 多指手势检测：两个及以上手指按下时开始，手指少于两个时结束。
 * 多指手势期间的事件由本类消费；手势结束后，直到最后一个手指抬起前的移动事件也被消费，
 * 以免被当成单指笔画。按下和最后的抬起事件不消费。
 */
public class MultiFingerGestureDetector {

    private MultiFingerGestureListener mListener;
    private MotionEvent mPreMotionEvent;
    private boolean mInProgress;
    private boolean mSwallowMoves;

    public void setListener(MultiFingerGestureListener listener) {
        mListener = listener;
    }

    /**
     * @return true 事件属于多指手势，已被消费
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    setPreMotionEvent(event);
                    if (!mInProgress) {
                        mInProgress = true;
                        mSwallowMoves = true;
                        if (mListener != null) {
                            mListener.onMultiFingerStart(event);
                        }
                    }
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mInProgress && event.getPointerCount() >= 2) {
                    if (mListener != null) {
                        mListener.onMultiFingerMove(event);
                    }
                    setPreMotionEvent(event);
                    return true;
                }
                return mSwallowMoves;

            case MotionEvent.ACTION_POINTER_UP:
                if (mInProgress && event.getPointerCount() - 1 < 2) {
                    mInProgress = false;
                    if (mListener != null) {
                        mListener.onMultiFingerEnd(event);
                    }
                    setPreMotionEvent(null);
                } else if (mInProgress) {
                    setPreMotionEvent(event);
                }
                return mSwallowMoves;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress && mListener != null) {
                    mListener.onMultiFingerEnd(event);
                }
                mInProgress = false;
                mSwallowMoves = false;
                setPreMotionEvent(null);
                return false;

            default:
                return false;
        }
    }

    /**
     * 返回上一次的多指事件（两个及以上手指）
     */
    public MotionEvent getPreMotionEvent() {
        return mPreMotionEvent;
    }

    private void setPreMotionEvent(MotionEvent event) {
        if (mPreMotionEvent != null) {
            mPreMotionEvent.recycle();
        }
        mPreMotionEvent = event == null ? null : MotionEvent.obtain(event);
    }

    public interface MultiFingerGestureListener {
        void onMultiFingerStart(MotionEvent event);

        void onMultiFingerMove(MotionEvent event);

        void onMultiFingerEnd(MotionEvent event);
    }
}
