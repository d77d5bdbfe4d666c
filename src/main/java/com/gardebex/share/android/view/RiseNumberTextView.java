package com.gardebex.share.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose number counts up from one value to another over the set duration.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    public interface EndListener {
        public void onEndFinish();
    }

    private float fromNumber;
    private float number;
    private boolean isInt = true;
    private long duration = 1000;
    private EndListener mEndListener = null;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void start() {
        ValueAnimator animator = isInt ? ValueAnimator.ofInt((int) fromNumber, (int) number)
                : ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public RiseNumberTextView setDuration(long d) {
        duration = d;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        return withNumber(0, number);
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.fromNumber = 0;
        this.number = number;
        isInt = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number, int value) {
        this.fromNumber = number;
        this.number = value;
        isInt = true;
        return this;
    }
}
