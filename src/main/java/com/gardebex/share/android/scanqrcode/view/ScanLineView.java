/*
 * Shows a scan line from the find_view_layout layout and animates it by stretching it from nothing
 * to full height, again and again, while scanning runs. startScanAnimation shows the line and
 * starts the loop; clearScanAnimation stops it and hides the line.
 */
package com.gardebex.share.android.scanqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;

/**
 * 自定义View，用来显示扫描线动画
 */

public class ScanLineView extends RelativeLayout {
    private ImageView scanLine;
    /**
     * Length of one sweep of the line, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 1500;
    private ScaleAnimation scanLineAnimation;

    public ScanLineView(Context context) {
        super(context);
        initView(context);
    }

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScanLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        // Children are cleared first, so running initView again never stacks a second copy of the
        // layout.
        removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.find_view_layout, this, false);
        scanLine = (ImageView) view.findViewById(R.id.find_view_scan_line_id);
        addView(view);
    }

    public void startScanAnimation() {
        if (scanLineAnimation == null) {
            // Width stays at full size while height grows from 0 to 1. With no pivot given,
            // scaling is anchored at the top-left, so the line grows downward. The animation is
            // built once and reused by later calls.
            scanLineAnimation = new ScaleAnimation(1.0f, 1.0f,0.0f, 1.0f);
        }
        scanLineAnimation.setDuration(ANIMATION_DURATION);
        scanLineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineAnimation.setRepeatMode(Animation.RESTART);
        scanLineAnimation.setInterpolator(new LinearInterpolator());
        if(scanLine != null) {
            scanLine.setVisibility(VISIBLE);
            scanLine.startAnimation(scanLineAnimation);
        }
    }

    public void clearScanAnimation() {
        if (scanLineAnimation != null) {
            scanLineAnimation.cancel();
        }
        if(scanLine != null) {
            scanLine.clearAnimation();
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            scanLine.setVisibility(INVISIBLE);
        }
    }
}
