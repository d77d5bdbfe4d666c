package com.gardebex.share.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.fengjun.RefreshLoadingView;

/**
 * Loading indicator shown while a page waits for data: the two sliding dots, animated only while
 * the view is shown. Some screens take it as the RelativeLayout it is.
 */
public class LoadingAnim extends RelativeLayout {

    private RefreshLoadingView mLoadingView;

    public LoadingAnim(Context context) {
        this(context, null);
    }

    public LoadingAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mLoadingView = new RefreshLoadingView(context);
        LayoutParams lp = new LayoutParams((int) (40 * density), (int) (12 * density));
        lp.addRule(CENTER_IN_PARENT);
        addView(mLoadingView, lp);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mLoadingView != null && isShown()) {
            mLoadingView.startAnim();
        }
    }
}
