/*
 * Watches this layout's own height changes and reports them to the listener as a boolean: a height
 * that does not grow reports true, and a growth back to at least normalHeight reports false. The
 * first layout, seen as an old size of 0x0, and any resize within 1000 ms after it only reset
 * normalHeight, so early layout passes set the baseline instead of firing events. The listener
 * must be registered before a resize outside that window, since it is called without a check.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.gardebex.videoteam.utils.L;

public class ListenSoftKeybordLayout extends RelativeLayout {

    private OnSoftKeybordChangeListener mListener;
    /**
     * Baseline full height that a growth must reach to report false; it is also replaced by the
     * setter and during the first-second window.
     */
    private int normalHeight;
    /**
     * Time of the first layout, which starts the 1000 ms window where resizes only update the
     * baseline.
     */
    private long recordTime;

    public int getNormalHeight() {
        return normalHeight;
    }

    public void setNormalHeight(int mNormalHeight) {
        this.normalHeight = mNormalHeight;
    }

    public ListenSoftKeybordLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListenSoftKeybordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenSoftKeybordLayout(Context context) {
        super(context);
    }

    public void setOnSoftKeybordChangeListener(OnSoftKeybordChangeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        L.d("yjj-discuss","onSizeChanged-h:"+h);
        L.d("yjj-discuss","onSizeChanged-oldh:"+oldh);
        if (0 == oldh && 0 == oldw) {
            normalHeight = h;
            recordTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - recordTime <= 1000) {
            normalHeight = h;
        } else if (h > oldh) {
            // A growth that stops short of the baseline stays silent, e.g. with normalHeight 1800,
            // a change from 900 to 1200 reports nothing.
            if (h >= normalHeight) {
                mListener.onSoftKeybordChange(false);
            }
        } else {
            // Any height that is not larger lands here, including an unchanged height when only
            // the width changed.
            mListener.onSoftKeybordChange(true);
        }
    }

    public interface OnSoftKeybordChangeListener {
        void onSoftKeybordChange(boolean isShown);
    }
}
