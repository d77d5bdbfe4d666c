/*
 * Stretches a header view when the user pulls down on a list that is already at its top, then
 * animates it back on release. The children are found on inflate: the one tagged "scale", whose
 * first child moves with it, the one tagged "empty", and the PullToRefreshListView.
 * onInterceptTouchEvent claims the gesture once the finger moves down past the touch slop with the
 * list at its top. onTouchEvent then sizes the header from the finger travel, and every up or
 * cancel plays the rebound animation.
 */
package com.gardebex.share.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardebex.share.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ReboundLayout extends RelativeLayout {
    View scaleView;
    View textView;
    View emptyTextView;
    PullToRefreshListView listView;
    float downY;
    boolean mIsBeingDrag;
    int listViewHeight;
    boolean flag = false;
    private int mTouchSlop;

    public ReboundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ReboundLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Needs a child tagged "scale" that is a ViewGroup, one tagged "empty" and a
     * PullToRefreshListView. The touch and animation code uses all three without null checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            Object obj = v.getTag();
            if (obj != null) {
                if (obj.toString().equals("scale")) {
                    scaleView = v;
                    textView = ((ViewGroup) scaleView).getChildAt(0);
                } else if (obj.toString().equals("empty")) {
                    emptyTextView = v;
                }
            }
            if (v instanceof PullToRefreshListView) {
                listView = (PullToRefreshListView) v;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so the distance does not change when this view's own
                // layout changes during the drag.
                float scaleY = ev.getRawY() - downY;
                if (scaleY >= mTouchSlop) {
                    // The list is at its top when the first visible item is position 0 and either
                    // there are no rows or the first row's top is at 0.
                    if (listView.getRefreshableView().getFirstVisiblePosition() == 0
                            && (listView.getRefreshableView().getChildCount() == 0
                            || listView.getRefreshableView().getChildAt(0).getTop() == 0)) {
                        mIsBeingDrag = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // The rebound runs on every release, even without a drag. With a height of 0 it only
            // hides the empty view.
            case MotionEvent.ACTION_UP:
                mIsBeingDrag = false;
                playReboundAnim();
                break;
        }
        // Once true, it stays true for the rest of the gesture, so later moves go to onTouchEvent.
        return mIsBeingDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // downY comes from the down event seen in onInterceptTouchEvent, not from this
                // method.
                float scaleY = event.getRawY() - downY;
                if (mIsBeingDrag) {
                    ViewGroup.LayoutParams lp = scaleView.getLayoutParams();
                    // The header gets half the finger travel and never goes negative, so a 200 px
                    // pull gives a 100 px header.
                    lp.height = Math.max(0, (int) (scaleY / 2));
                    scaleView.setLayoutParams(lp);
                    ViewGroup.MarginLayoutParams mlp = (MarginLayoutParams) textView.getLayoutParams();
                    // Keeps the text's bottom a fixed dimension above the header's bottom as the
                    // header grows.
                    mlp.topMargin = lp.height - textView.getHeight()
                            - getResources().getDimensionPixelSize(R.dimen.dimen_121px);
                    textView.setLayoutParams(mlp);
                    if (lp.height != 0) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        emptyTextView.setVisibility(View.GONE);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDrag = false;
                playReboundAnim();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void playReboundAnim() {
        final int height = scaleView.getHeight();
        if (height != 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
        // The duration in ms equals the height in px, so a 100 px header springs back in 100 ms
        // and a 0 px header ends at once.
        animator.setDuration(height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = scaleView.getLayoutParams();
                // The value is parsed from the boxed Integer that ofInt produces.
                lp.height = Integer.parseInt(animation.getAnimatedValue().toString());
                scaleView.setLayoutParams(lp);
                ViewGroup.MarginLayoutParams mlp = (MarginLayoutParams) textView.getLayoutParams();
                mlp.topMargin = lp.height - textView.getHeight()
                        - getResources().getDimensionPixelSize(R.dimen.dimen_121px);
                textView.setLayoutParams(mlp);
                if (lp.height != 0) {
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();

    }
}
