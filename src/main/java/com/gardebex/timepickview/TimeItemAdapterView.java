/*
 * A picker cell that shows one integer value per adapter position, maps values to positions by
 * subtracting the adapter's minimum, and draws a divider drawable across its width. When the shown
 * position changes with scrolling, displayChild lets the superclass switch the front and back
 * views, then hands both to a hidden flip overlay, brings it to the front and animates its
 * "FlipAngle" to -180 for forward or +180 for backward. The animator listener hides the overlay
 * again on end or cancel. Skin and range calls reach the adapter only when it is a
 * TimeItemAdapter; skin and divider changes request a new layout so onLayout can recompute the
 * divider bounds.
 */
package com.gardebex.timepickview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import com.gardebex.mingming.k7utils.AppUtils;
import com.gardebex.timepickview.flip.FlipDoubleView;
import com.gardebex.timepickview.flip.SingleAdapterView;

/**
 * 时间显示View<br>
 */
public class TimeItemAdapterView extends SingleAdapterView implements Animator.AnimatorListener {

    /**
     * 动画属性名称
     */
    private static final String FLIP_EFFECT_PROPERTY_NAME  = "FlipAngle";

    /**
     * Frame delay in milliseconds passed to ValueAnimator.setFrameDelay, a static setting that
     * affects every ValueAnimator in the process.
     */
    private static final int DEFAULT_ANIM_FRAME_DELAY = 10;

    /**
     * 用于显示两个翻页效果的控件
     */
    private FlipDoubleView mFlipEffectView;

    /**
     * adapter
     */
    private TimeItemAdapter mAdapter;

    /**
     * 用于文字翻页效果的动画
     */
    private ObjectAnimator mAnimFlip;

    /**
     * Divider drawn over the children; while null, onLayout and dispatchDraw skip it.
     */
    private Drawable mDrDivide;

    /**
     * 分割线显示位置<br>
     * < 0：分割线在Item中心线上部<br>
     * == 0：分割线显示在Item中心线<br>
     * > 0：分割线在Item中心线下部
     */
    private int mDivideAlign;


    public  TimeItemAdapterView(final Context context) {
        this(context, null);
    }

    public TimeItemAdapterView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }


    public TimeItemAdapterView(final Context context, final AttributeSet attributeSet, final int deftStyle) {
        super(context, attributeSet, deftStyle);
        // Defaults to no divider and a zero offset if the resources cannot be loaded.
        mDrDivide = AppUtils.getDrawableSafely(context, R.drawable.tpv_item_divide_junior, null);
        mDivideAlign = (int) AppUtils.getDimensionSafely(context, R.dimen.tpv_text_divide_align_junior, 0);

        mAdapter = null;

        // Created without a target; displayChild sets the overlay as target, and ObjectAnimator
        // then drives it through a setFlipAngle setter.
        mAnimFlip = ObjectAnimator.ofFloat(null, FLIP_EFFECT_PROPERTY_NAME, 0, -180);
        mAnimFlip.addListener(this);

        mFlipEffectView = new FlipDoubleView(context);
        // The overlay starts hidden and is only shown for the length of a flip.
        mFlipEffectView.setVisibility(View.INVISIBLE);
        addAdapterView(mFlipEffectView, false);
    }


    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final View child = getChildAt(0);
        // Vertically centres the divider in the first child's padded content area, then shifts it
        // by mDivideAlign; e.g. top 0, height 100, padding 10/10, divider height 2 gives
        // (100-20-2)/2 = 39, so top 10+39 = 49, and align -5 moves it to 44..46.
        if (child != null && null != mDrDivide) {
            int dividerTop;
            dividerTop = child.getTop() + child.getPaddingTop()
                            + (child.getHeight() - child.getPaddingTop() - child.getPaddingBottom() - mDrDivide.getIntrinsicHeight()) / 2;
            dividerTop += mDivideAlign;
            mDrDivide.setBounds(0, dividerTop, getRight() + 0, dividerTop + mDrDivide.getIntrinsicHeight());
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        if (null != mDrDivide) {
            canvas.save();
            // Cancels the scroll offset so the divider stays fixed on screen instead of moving
            // with scrolled content.
            canvas.translate(getScrollX(), getScrollY());
            mDrDivide.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        // Hiding the overlay lets the newly selected child show through again.
        mFlipEffectView.setVisibility(View.INVISIBLE);
        ValueAnimator.setFrameDelay(DEFAULT_ANIM_FRAME_DELAY);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        mFlipEffectView.setVisibility(View.INVISIBLE);
        ValueAnimator.setFrameDelay(DEFAULT_ANIM_FRAME_DELAY);
    }


    @Override
    public void onAnimationRepeat(final Animator animation) {
        // do nothing
    }


    @Override
    public void onAnimationStart(final Animator animation) {
        // do nothing
    }


    @Override
    public void setAdapter(final Adapter adapter) {
        super.setAdapter(adapter);
        try {
            // A non-TimeItemAdapter throws ClassCastException here; mAdapter then stays null, so
            // skin and range calls are ignored and getMinTime returns -1, although the superclass
            // still uses the adapter.
            mAdapter = (TimeItemAdapter) adapter;
        } catch (final Exception exception) {
            exception.printStackTrace();
            mAdapter = null;
        }
    }

    @Override
    public void displayChild(final int which, final boolean isScroll) {
        // Direction is taken from the requested index before the superclass changes
        // mSelectedIndex; if the selection ends up unchanged, direction is reset to 0 and no flip
        // runs.
        final int lastIndex = mSelectedIndex;
        int direction = which - mSelectedIndex;

        // The superclass is always told not to scroll; any motion comes from the flip overlay
        // instead.
        super.displayChild(which, false);

        if (lastIndex == mSelectedIndex) {
            direction = 0;
        }

        if (isScroll && direction != 0 && null != mFrontView && null != mBackView) {
            mAnimFlip.setDuration(300);
            ValueAnimator.setFrameDelay(DEFAULT_ANIM_FRAME_DELAY);
            mAnimFlip.setTarget(mFlipEffectView);

            final int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            final int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
            // Views not yet laid out have zero measured size, so they are measured at this view's
            // exact size before being handed to the overlay.
            if (mFrontView.getMeasuredWidth() <= 0 || mFrontView.getMeasuredHeight() <= 0) {
                mFrontView.measure(widthSpec, heightSpec);
            }
            if (mBackView.getMeasuredWidth() <= 0 || mBackView.getMeasuredHeight() <= 0) {
                mBackView.measure(widthSpec, heightSpec);
            }
            // A positive direction, e.g. index 3 to 5, flips forward to -180; the else branch only
            // sees negative directions, since zero never gets here.
            if (direction > 0) {
                // 向前翻页
                mAnimFlip.cancel();
                mAnimFlip.setFloatValues(0, -180);
                mFlipEffectView.prepareFlip(FlipDoubleView.FLIP_DIRECT_NEXT, mBackView, mFrontView);
                bringChildToFront(mFlipEffectView);
                mFlipEffectView.setVisibility(View.VISIBLE);
                mAnimFlip.start();
            } else {

                // 向后翻页
                mAnimFlip.cancel();
                mAnimFlip.setFloatValues(0, 180);
                mFlipEffectView.prepareFlip(FlipDoubleView.FLIP_DIRECT_PREV, mBackView, mFrontView);
                bringChildToFront(mFlipEffectView);
                mFlipEffectView.setVisibility(View.VISIBLE);
                mAnimFlip.start();
            }
        }
    }

    /**
     * 设置相关皮肤等信息
     *
     * @param resIDBk bk res id
     * @param resIDDivide divide res id
     * @param textSize font size
     * @param colorID text color
     * @param divideAlign divide align
     */
    public void applySkin(final int resIDBk, final int resIDDivide, final int textSize, final int colorID, final int divideAlign) {
        if (null != mAdapter) {
            mAdapter.applySkin(resIDBk, textSize, colorID);
        }
        // Keeps the current divider if the new resource cannot be loaded.
        mDrDivide = AppUtils.getDrawableSafely(getContext(), resIDDivide, mDrDivide);
        mDivideAlign = divideAlign;
        requestLayout();
        invalidate();
    }
    
    /**
     * 设置最大最小值
     * 
     * @param minValue
     *            最小值
     * @param maxValue
     *            最大值
     */
    public void setRange(final int minValue, final int maxValue) {
        if (null != mAdapter) {
            mAdapter.setRange(minValue, maxValue);
        }
    }

    /**
     * 设置数值
     * 
     * @param value
     *            数值
     * @param isScroll
     *            是否滚动
     */
    public void setTime(final int value, final boolean isScroll) {
        // Converts value to index: with minimum 5, value 12 selects index 7.
        displayChild(value - getMinTime(), isScroll);
    }

    /**
     * 获取最小值
     * 
     * @return 最小值，未设置adapter时为-1
     */
    public int getMinTime() {
        return (null == mAdapter) ? -1 : mAdapter.getMinValue();
    }

    /**
     * 获取最大值
     * 
     * @return 最大值，未设置adapter时为-1
     */
    public int getMaxTime() {
        return (null == mAdapter) ? -1 : mAdapter.getMaxValue();
    }

    /**
     * 获取当前值
     * 
     * @return 当前值
     */
    public int getTime() {
        // Inverse of setTime: index 7 with minimum 5 gives 12.
        return mSelectedIndex + getMinTime();
    }
    
    /**
     * 设置divide
     * @param resID divide res id
     */
    public void setDivideResID(final int resID) {
        mDrDivide = AppUtils.getDrawableSafely(getContext(), resID, mDrDivide);
        requestLayout();
        invalidate();
    }
    
    public void setDivideAlign(final int align) {
        // Skips the relayout when the offset is unchanged.
        if (align != mDivideAlign) {
            mDivideAlign = align;
            requestLayout();
            invalidate();
        }
    }
}
