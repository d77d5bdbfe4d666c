/*
 * An image button that hands each touch event to a LongPressDetector, which reports back to the
 * button itself. The button then relays click, long-press-down and long-press-up to an optional
 * listener set with setOnLongPressListener. When the detector consumes an event, the normal
 * ImageButton touch handling is skipped.
 */
package com.gardebex.timepickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class LongPressImageButton extends ImageButton implements LongPressDetector.LongPressDetectorListener{

    private static final String TAG = "LongPressImageButton";

    private LongPressDetector mLongPressDetector;
    private LongPressDetector.LongPressDetectorListener mListener;

    public LongPressImageButton(Context context) {
        this(context, null);
    }

    public LongPressImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The button is passed both as the view and as the detector's listener, so detector
        // callbacks land in the methods below.
        mLongPressDetector = new LongPressDetector(context, this ,this);
        mListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Normal ImageButton handling runs only when the detector does not consume the event.
        if(mLongPressDetector.onTouchEvent(event)){
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置手动点击长按监听器
     * @param listener
     */
    public void setOnLongPressListener(LongPressDetector.LongPressDetectorListener listener){
        mListener = listener;
    }

    @Override
    public void onClickWithoutLongPress(View view) {
        // With no listener set, detector events are dropped silently.
        if (mListener != null) {
            mListener.onClickWithoutLongPress(view);
        }
    }

    @Override
    public void onLongPressDown(View view) {
        if (mListener != null) {
            mListener.onLongPressDown(view);
        }
    }

    @Override
    public void onLongPressUp(View view) {
        if (mListener != null) {
            mListener.onLongPressUp(view);
        }
    }
}
