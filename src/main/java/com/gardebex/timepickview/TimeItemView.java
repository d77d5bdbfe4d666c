/*
 * Shows one time item at a time and flips between items with a page-turn animation. A single item
 * view from the adapter is kept hidden and reused. For each change it is rebound to the old index
 * and then to the new one, each state is captured as an image into a FlipDoubleView, and an
 * ObjectAnimator drives that view's FlipAngle property. When the animation ends, the images are
 * swapped and the selection is committed. Vertical flings choose the target. A background thread
 * waits on a monitor and posts one auto-flip step to the UI handler each time it is notified.
 * Display methods only log and return until setAdapter succeeds.
 */
package com.gardebex.timepickview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import com.gardebex.mingming.k7utils.AppUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.timepickview.flip.FlipDoubleView;
import com.gardebex.timepickview.flip.SingleAdapterView;

/**
 * 时间段项视图. </br>
 * 可实现上下翻页的效果.
 */
public class TimeItemView extends SingleAdapterView implements Animator.AnimatorListener, GestureDetector.OnGestureListener {

    private static final String TAG = "TimeItemView";

    // flip 动画属性名称
    private static final String FLIP_EFFECT_PROPERTY_NAME = "FlipAngle";
    // 翻页速度临界值
    private static final int FAST_FLIP_VELOCITY_THRESHOLD = 1000;

    // 普通翻页的速度临界值
    private static final int NORMAL_FLIP_VELOCITY_THRESHOLD = 100;
    // 最小的动画延迟
    private static final int MIN_ANIM_FRAME_DELAY = 3;
    // 动画默认的延迟
    private static final int NORMAL_ANIM_FRAME_DELAY = 10;
    
    // 最大的动画时长
    private static final int MAX_ANIM_DURATION = 1000;
    // 最小的动画时长
    private static final int MIN_ANIM_DURATION = 150;
    // 默认的动画时长
    private static final int NORMAL_ANIM_DURATION = 300;
    
    // 动画时长的加速因子
    private static final int MAX_FLIP_VELOCITY_FACTOR = 2000;

    // 自动翻页 动画时长
    private static final int AUTO_FLIP_ANIM_DURATION = 200;

    // UI 事件, 尺寸改变
    private static final int MSG_UI_SIZE_CHANGED = 100;
    // UI 事件, 自动翻页(向前)
    private static final int MSG_UI_AUTO_FLIP_PREV = 101;
    // UI 事件, 自动翻页(向后)
    private static final int MSG_UI_AUTO_FLIP_NEXT = 102;

    // 时间项适配器
    private TimeItemAdapter mAdapter;
    // 翻页特效显示视图
    private FlipDoubleView mFlipEffectView;
    // 项视图
    private View mItemView;
    
    // 标记翻页动画是否结束
    private boolean mAnimFinishEnd;
    // 翻页动画
    private ObjectAnimator mAnimFlip;
    
    // 手势检测
    private GestureDetector mGestureDetector;
    // 自动翻页线程
    private Thread mAutoFlipThread;
    // 停止翻页线程标记
    private boolean mStopAutoFlipThread;
    
    // 自动翻页时, 是否是翻下一页
    private boolean mAutoFlipToNext;
    // 是否在自动翻页中
    private boolean mInAutoFlip;
    
    // 自动翻页锁
    private Object mAutoFlipLock;
    // 自动翻页等待
    private Object mAutoFlipWait;
    // UI线程Handler
    private Handler mUIHandler;
    
    // 标记是否可以快速翻页(速度加快)
    private boolean mFastFlip;

    // 目标翻页索引
    private int mFlipTargetChildIndex;

    // 翻页的触发阈值
    private int mFlipThreshold;
    // 快速翻页的速度临界值
    private int mFlingVelocityThreshold;
    // 分割指示drawable
    private Drawable mDrDivide;
    // 分割指示布局对齐方式
    private int mDivideAlign;
    
    // 上下文
    private Context mContext;

    public TimeItemView(Context context) {
        this(context, null);
    }

    public TimeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initConfig must run before initHandler: the auto-flip thread started there waits on
     * mAutoFlipWait, which initConfig creates.
     */
    public TimeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initConfig();
        initHandler();
    }

    /**
     * Sets defaults only. Threshold, images and animator target are filled in later by the
     * size-change handler and initView.
     */
    private void initConfig() {
        mDrDivide = AppUtils.getDrawableSafely(mContext, R.drawable.tpv_item_divide_junior, null);
        mDivideAlign = (int) AppUtils.getDimensionSafely(mContext, R.dimen.tpv_text_divide_align_junior, 0f);

        // -1 matches no real index, so the first displayChild(0, ...) from setAdapter is never
        // treated as already selected.
        mFlipTargetChildIndex = -1;
        mAdapter = null;

        mFastFlip = false;

        setAntiDirect(true);

        mInAutoFlip = false;
        mAutoFlipToNext = true;
        mAutoFlipLock = new Object();
        mAutoFlipWait = new Object();
        mStopAutoFlipThread = false;

        // Placeholder fling distance in pixels. The first size change replaces it with 10% of the
        // view height.
        mFlipThreshold = 10;
        mFlingVelocityThreshold = NORMAL_FLIP_VELOCITY_THRESHOLD;

        mAnimFinishEnd = true;
        mGestureDetector = new GestureDetector(mContext, this);

        // The target stays null until initView creates the flip view. Each flip resets the start
        // and end values, so 0 to -180 only holds until the first animated change.
        mAnimFlip = ObjectAnimator.ofFloat(null, FLIP_EFFECT_PROPERTY_NAME, 0f, -180f);
        mAnimFlip.addListener(this);
    }

    /**
     * Without an adapter there is no item to render, so nothing is built and the later display
     * calls return early.
     */
    private void initView() {
        if (mAdapter == null) {
            L.d(TAG, "Adapter is null, call setAdapter first !!");
            return;
        }

        mItemView = viewFromAdapter(0);
        // The item view is hidden and only serves as the source that prepareFlipImage captures and
        // the adapter rebinds.
        mItemView.setVisibility(View.INVISIBLE);

        mFlipEffectView = new FlipDoubleView(mContext);
        mFlipEffectView.setVisibility(View.VISIBLE);
        addAdapterView(mFlipEffectView, false);

        // Must follow creation of the flip view, otherwise start() would animate a null target.
        mAnimFlip.setTarget(mFlipEffectView);

        requestLayout();
        invalidate();
    }

    private void initHandler() {
        // Created in the constructor, so the handler uses the constructing thread's looper and
        // every step it runs happens there. Exceptions are caught, so a failed step is printed
        // instead of propagating out of the message loop.
        mUIHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case MSG_UI_SIZE_CHANGED:
                            handleUISizeChanged();
                            break;
                        case MSG_UI_AUTO_FLIP_PREV:
                            handleUIAutoFlip(false);
                            break;
                        case MSG_UI_AUTO_FLIP_NEXT:
                            handleUIAutoFlip(true);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Each wake-up produces exactly one flip message. The stop flag is checked after waking,
        // so free() can end the loop by setting it and then notifying.
        mAutoFlipThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    synchronized (mAutoFlipWait) {
                        try {
                            mAutoFlipWait.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (mStopAutoFlipThread) {
                        return;
                    }

                    // The direction is read through the lock because startAutoFlip writes it from
                    // another thread.
                    if (isAutoFlipToNext()) {
                        mUIHandler.sendEmptyMessage(MSG_UI_AUTO_FLIP_NEXT);
                    } else {
                        mUIHandler.sendEmptyMessage(MSG_UI_AUTO_FLIP_PREV);
                    }
                }
            }
        }, getClass().getName() + "-Auto-Flip-Thread-" + hashCode());
        mAutoFlipThread.start();
    }

    private void handleUISizeChanged() {
        // Example: a 200 px tall view gives a 20 px minimum vertical swipe distance for onFling.
        mFlipThreshold = (int) (getHeight() * 0.1f);
        forceUpdateView();
    }

    private void handleUIAutoFlip(boolean toNext) {
        if (toNext) {
            // Steps one item from the committed selection, animated. With auto-flip on, the end of
            // this animation notifies the thread again, which keeps the cycle going.
            showNext(true);
        } else {
            showPrevious(true);
        }
    }

    /**
     * 释放翻页视图资源
     */
    public void free() {
        if (mAutoFlipThread != null) {
            // The flag is set before the notify so that the woken thread sees it and returns
            // instead of posting another step.
            mStopAutoFlipThread = true;
            synchronized (mAutoFlipWait) {
                mAutoFlipWait.notify();
            }
            try {
                mAutoFlipThread.stop();
            } catch (Exception e) {
            }
            mAutoFlipThread = null;
        }

        if (mFlipEffectView != null) {
            // Releases the captured flip images held by the flip view.
            mFlipEffectView.freeFlipImage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The divider is centred in the content area of child 0 and then shifted by mDivideAlign.
        // Example: child top 0, height 100, padding 10/10 and drawable height 4 give top = 0 + 10
        // + (100 - 20 - 4) / 2 = 48; an align of 2 moves the bounds to 50..54, spanning x from 0
        // to getRight().
        View childView = getChildAt(0);
        if (childView != null && mDrDivide != null) {
            int paddingTop = childView.getPaddingTop();
            int paddingBottom = childView.getPaddingBottom();
            // 垂直方向居中显示
            int top = childView.getTop() + paddingTop + (childView.getHeight() - paddingTop - paddingBottom - mDrDivide.getIntrinsicHeight()) / 2;

            top += mDivideAlign;
            mDrDivide.setBounds(0, top, getRight() + 0, top + mDrDivide.getIntrinsicHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Images are rebuilt when the width or height changed and both are positive values.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            // Posted rather than run inline, so the threshold and image rebuild happen in a later
            // UI message, not inside this callback.
            mUIHandler.sendEmptyMessage(MSG_UI_SIZE_CHANGED);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the divider lands on top of the flip image.
        super.dispatchDraw(canvas);

        if (mDrDivide != null) {
            canvas.save();
            // Offsetting by the scroll keeps the divider at the same place in the visible area
            // even when the view content is scrolled.
            canvas.translate(getScrollX(), getScrollY());
            mDrDivide.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the detector first, and only events it does not consume fall
        // through to the default handling.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Commits the flip: images are swapped, the angle is reset, the selection becomes the
        // animated target, and listeners plus any auto-flip are notified.
        if (mAnimFinishEnd) {
            finishFlipImage();
            mSelectedIndex = mFlipTargetChildIndex;
            notifyFlipChild();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down makes the detector keep tracking the gesture, which is needed for
        // onFling to be reported.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored while auto flipping so user input does not compete with the timed
        // steps.
        if (mInAutoFlip || mAdapter == null) {
            return false;
        }

        // Start minus end Y, so a negative value means the finger moved down, which maps to
        // FLIP_DIRECT_NEXT.
        float dY = e1.getY() - e2.getY();

        boolean swiped = false;
        // 上下滑动距离大于阀值
        if (Math.abs(dY) > mFlipThreshold && Math.abs(velocityY) > mFlingVelocityThreshold) {
            int totalChildNum = mAdapter.getCount();
            int flipChild = computeFlipChildNum(Math.abs((int) velocityY));
            int targetChild;
            if (dY < 0) {
                // 向下翻页
                targetChild = computeFlipTargetChild(mFlipTargetChildIndex, flipChild, FlipDoubleView.FLIP_DIRECT_NEXT);
                // An overshoot wraps to 0 when looping. Otherwise it clamps to the last item, for
                // example 59 of 60 items.
                if (targetChild >= totalChildNum) {
                    targetChild = mLoopShow ? 0 : totalChildNum - 1;
                }
                displayChild(targetChild, true, false, FlipDoubleView.FLIP_DIRECT_NEXT, false);
            } else {
                // 向上翻页
                targetChild = computeFlipTargetChild(mFlipTargetChildIndex, flipChild, FlipDoubleView.FLIP_DIRECT_PREV);
                // An undershoot wraps to the last item when looping and clamps to 0 otherwise.
                if (targetChild < 0) {
                    targetChild = mLoopShow ? totalChildNum - 1 : 0;
                }
                displayChild(targetChild, true, false, FlipDoubleView.FLIP_DIRECT_PREV, false);
            }
            swiped = true;
        }
        return swiped;
    }

    @Override
    public void setInAnimation(ValueAnimator inAnimator) {
        // The passed animator is discarded and null is always set, because changes are animated by
        // mAnimFlip instead.
        super.setInAnimation(null);
    }

    @Override
    public void setOutAnimation(ValueAnimator outAnimator) {
        super.setOutAnimation(null);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null or non-TimeItemAdapter is ignored and leaves the current adapter in place.
        if (adapter == null) {
            return;
        }

        if (!(adapter instanceof TimeItemAdapter)) {
            L.d(TAG, "setAdapter only can be TimeItemAdapter !!");
            return;
        }

        // A non-null observer means a previous adapter registered one, so it is detached before
        // the base adapter field is replaced.
        if (mDataSetObserver != null) {
            super.mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.mAdapter = adapter;
        mDataSetObserver = new AdapterDataSetObserver();
        super.mAdapter.registerDataSetObserver(mDataSetObserver);
        mAdapter = (TimeItemAdapter) super.mAdapter;

        setFocusable(true);

        // The views must exist before displayChild, which captures images into the flip view.
        // Index 0 is shown without animation.
        initView();
        displayChild(0, false);
    }

    /**
     * 设置翻页图像使用的配置
     * 
     * @param high
     *            true, 高质量配置, 资源消耗大。<br/>
     *            false, 普通配置, 资源有限。<br/>
     */
    public void setHighQuality(boolean high) {
        // Has no effect before setAdapter, since the flip view is only created in initView. The
        // same holds for the callback setter below.
        if (mFlipEffectView != null) {
            mFlipEffectView.setHighQuality(high);
        }
    }

    /**
     * 设置是否可以快速翻页(速度加快)
     * 
     * @param enabled
     *            true, 快速翻页, 反之则普通翻页
     */
    public void setFastFlip(boolean enabled) {
        mFastFlip = enabled;
    }

    /**
     * 设置翻页视图的回调
     * 
     * @param callback
     */
    public void setFlipEffectViewCallback(FlipDoubleView.FlipDoubleViewCallback callback) {
        if (mFlipEffectView != null) {
            mFlipEffectView.setFlipDoubleViewCallback(callback);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.gardebex.timepickview.flip.SingleAdapterView#showPrevious(boolean)
     */
    @Override
    public void showPrevious(boolean animate) {
        // Steps from the committed mSelectedIndex, unlike onFling, which steps from the in-flight
        // target.
        displayChild(computeFlipTargetChild(mSelectedIndex, 1, FlipDoubleView.FLIP_DIRECT_PREV), animate, false, FlipDoubleView.FLIP_DIRECT_PREV, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.gardebex.timepickview.flip.SingleAdapterView#showNext(boolean)
     */
    @Override
    public void showNext(boolean animate) {
        displayChild(computeFlipTargetChild(mSelectedIndex, 1, FlipDoubleView.FLIP_DIRECT_NEXT), animate, false, FlipDoubleView.FLIP_DIRECT_NEXT, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.gardebex.timepickview.flip.SingleAdapterView#displayChild(int, boolean)
     */
    @Override
    public void displayChild(int whichChild, boolean animate) {
        displayChild(whichChild, animate, false);
    }

    /**
     * 显示对应索引的项
     * 
     * @param whichChild
     *            对应索引
     * @param animate
     *            true, 则使用动画翻转, 反之则立刻显示
     * @param forceUpdate
     *            true, 则强制更新视图
     */
    public void displayChild(int whichChild, boolean animate, boolean forceUpdate) {
        // Normalizes the index, then derives the flip direction from how it compares to the
        // current target.
        if (mAdapter == null) {
            L.d(TAG, "Adatper is null, you should call setAdapter to set first !!");
            return;
        }

        // 验证范围
        int range = mAdapter.getCount();
        if (mLoopShow) { // 循环显示
            // An empty adapter returns here so the modulo below never divides by zero.
            if (range == 0) {
                return;
            }
            if (whichChild < 0) {
                // Example with 60 items: -1 becomes 60 - 1 = 59, and 61 becomes 1.
                whichChild = range - (-whichChild % range);
            } else if (whichChild >= range) {
                whichChild = whichChild % range;
            }
        } else { // 非循环显示 
            if (whichChild < 0) {
                whichChild = 0;
            } else if (whichChild >= range) {
                whichChild = range - 1;
            }
        }

        // Example: going from target 5 to 7 flips NEXT. An equal or smaller index flips PREV, so a
        // looped wrap from 59 to 0 is shown as a backward flip.
        if (whichChild - mFlipTargetChildIndex > 0) {
            displayChild(whichChild, animate, forceUpdate, FlipDoubleView.FLIP_DIRECT_NEXT, false); // 向上翻
        } else {
            displayChild(whichChild, animate, forceUpdate, FlipDoubleView.FLIP_DIRECT_PREV, false); // 向下翻
        }
    }

    /**
     * 显示对应索引的项
     * 
     * @param whichChild
     *            对应索引
     * @param animate
     *            true, 则使用动画翻转, 反之则立刻显示
     * @param forceUpdate
     *            true, 则强制更新视图
     * @param direct
     *            0, 向上翻页 <br/>
     *            1, 向下翻页 <br/>
     * @param align
     *            true, 翻转动画回到原位
     */
    public void displayChild(int whichChild, boolean animate, boolean forceUpdate, int direct, boolean align) {
        if (mAdapter == null) {
            L.d(TAG, "Adatper is null, you should call setAdapter to set first !!");
            return;
        }

        // 验证范围
        int range = mAdapter.getCount();
        // Repeats the range check because onFling, showNext and showPrevious call this overload
        // directly.
        if (mLoopShow) { // 循环显示
            if (whichChild < 0) {
                whichChild = range - (-whichChild % range);
            } else if (whichChild >= range) {
                whichChild = whichChild % range;
            }
        } else { // 非循环显示 
            if (whichChild < 0) {
                whichChild = 0;
            } else if (whichChild >= range) {
                whichChild = range - 1;
            }
        }

        // 强制更新或更新索引变更时, 才真正更新显示
        if (whichChild != mFlipTargetChildIndex || forceUpdate) {
            // With the flag set, cancel() on a running animator also triggers onAnimationEnd, so
            // an unfinished flip is committed before the new one is prepared.
            mAnimFinishEnd = true;
            mAnimFlip.cancel();
            if (animate) {
                // 计算动画时长
                int duration = computeAnimDuration(Math.abs(mFlipTargetChildIndex - whichChild));
                mAnimFlip.setDuration(duration);

                // The shared item view is bound to the old index and captured as the front image,
                // then bound to the new index and captured as the back. The target is updated only
                // afterwards, because the first capture needs the old index.
                udpateItemView(mFlipTargetChildIndex);
                prepareFlipImage(mItemView, true);
                udpateItemView(whichChild);
                prepareFlipImage(mItemView, false);
                mFlipTargetChildIndex = whichChild;
                // NEXT turns the angle toward -180 and PREV toward +180, both starting from the
                // flip view's current angle. With align set, the angle returns to 0 instead.
                if (direct == FlipDoubleView.FLIP_DIRECT_NEXT) {
                    mFlipEffectView.setFlipDirect(FlipDoubleView.FLIP_DIRECT_NEXT);
                    if (align) {
                        mAnimFlip.setFloatValues(mFlipEffectView.getFlipAngle(), 0f);
                    } else {
                        mAnimFlip.setFloatValues(mFlipEffectView.getFlipAngle(), -180f);
                    }

                    mAnimFlip.start();
                } else {
                    mFlipEffectView.setFlipDirect(FlipDoubleView.FLIP_DIRECT_PREV);
                    if (align) {
                        mAnimFlip.setFloatValues(mFlipEffectView.getFlipAngle(), 0f);
                    } else {
                        mAnimFlip.setFloatValues(mFlipEffectView.getFlipAngle(), 180f);
                    }

                    mAnimFlip.start();
                }
            } else {
                // Without animation, both faces show the new item, the angle rests at 0, and the
                // selection is committed and announced at once.
                mFlipTargetChildIndex = whichChild;
                mSelectedIndex = whichChild;
                udpateItemView(mFlipTargetChildIndex);
                prepareFlipImage(mItemView, true);
                udpateItemView(mFlipTargetChildIndex);
                prepareFlipImage(mItemView, false);
                mFlipEffectView.setFlipAngle(0f);
                notifyFlipChild();
            }
        } else {
            L.d(TAG, "already in selected index.");
        }
    }
    
    /**
     * 开始自动循环翻页
     * 
     * @param toNext
     *            true, 下一项 <br/>
     *            false, 上一项 <br/>
     */
    public void startAutoFlip(boolean toNext) {
        // The direction is stored under the lock because the auto-flip thread reads it. The notify
        // starts the first step, and each committed change notifies again while mInAutoFlip stays
        // true.
        setAutoFlipToNext(toNext);
        mInAutoFlip = true;
        doAutoFlip();
    }

    /**
     * 停止自动循环翻页
     */
    public void stopAutoFlip() {
        // Only clears the flag. A flip already under way still finishes, but notifyFlipChild then
        // stops waking the thread.
        mInAutoFlip = false;
    }

    /**
     * 应用皮肤<br/>
     * 使用当前文本资源的背景颜色
     * 
     * @param bkResID
     *            背景资源
     * @param divideResID
     *            分割线资源 
     * @param textSize
     *            文本大小 (sp)
     * @param textColor
     *            文本颜色
     * @param align
     *            分割线垂直方向上的偏移
     */
    public void applySkin(int bkResID, int divideResID, int textSize, int textColor, int align) {
        if (mAdapter != null) {
            // Only the adapter receives the background, text size and colour. The divider drawable
            // and offset are kept here.
            mAdapter.applySkin(bkResID, textSize, textColor);
        }
        // The current drawable is passed as the fallback argument of the lookup.
        mDrDivide = AppUtils.getDrawableSafely(getContext(), divideResID, mDrDivide);
        mDivideAlign = align;
        requestLayout();
        invalidate();

        // Rebuilds the swipe threshold and the front image after the reskinned item may have
        // changed size.
        mUIHandler.sendEmptyMessage(MSG_UI_SIZE_CHANGED);
    }

    /**
     * 更新当前的显示
     */
    public void updateView() {
        if (mFlipEffectView == null || mItemView == null) {
            return;
        }

        // Redraws both faces from the current target without changing the selection. Re-applying
        // the same angle makes the flip view show the new images.
        udpateItemView(mFlipTargetChildIndex);
        mFlipEffectView.captureFlipImage(mItemView, true);

        udpateItemView(mFlipTargetChildIndex);
        prepareFlipImage(mItemView, false);

        mFlipEffectView.setFlipAngle(mFlipEffectView.getFlipAngle());
    }

    /**
     * 设置可显示的时间范围
     * 
     * @param min
     *            最小时间值
     * @param max
     *            最大时间值
     */
    public void setRange(int min, int max) {
        if (mAdapter != null) {
            // The stored target index is left as it is. Only the images are refreshed for the new
            // range.
            mAdapter.setRange(min, max);
            updateView();
        }
    }

    /**
     * 设置时间
     * 
     * @param time
     *            时间值
     * @param animate
     *            true, 是否使用动画
     */
    public void setTime(int time, boolean animate) {
        setTime(time, animate, false);
    }

    /**
     * 设置时间
     * 
     * @param time
     *            时间值
     * @param animate
     *            true, 是否使用动画
     * @param forceUpdate
     *            true, 是否强制去更新视图
     */
    public void setTime(int time, boolean animate, boolean forceUpdate) {
        // Converts a time value to an index by subtracting the minimum. Example: with a minimum of
        // 1, time 15 becomes index 14. Without an adapter the minimum is -1, but displayChild
        // returns early.
        displayChild(time - getMinTime(), animate, forceUpdate);
    }

    /**
     * 设置文本大小
     * 
     * @param textSize
     *            文本大小(sp)
     */
    public void setTextSize(int textSize) {
        if (mAdapter != null) {
            mAdapter.setTextSize(textSize);
            updateView();
        }
    }
    
    /**
     * 设置文本颜色
     * 
     * @param textColor
     *            文本颜色
     */
    public void setTextColor(int textColor) {
        if (mAdapter != null) {
            mAdapter.setTextColor(textColor);
            updateView();
        }
    }

    /**
     * 设置是否两位对齐显示
     * 
     * @param alignShow
     *            true, 两位对齐显示, 不足的补0
     */
    public void setAlignShow(boolean alignShow) {
        if (mAdapter != null) {
            mAdapter.setAlignShow(alignShow);
            updateView();
        }
    }

    /**
     * 设置分割线资源
     * 
     * @param resID
     *            指定的资源
     */
    public void setDivideResID(int resID) {
        mDrDivide = AppUtils.getDrawableSafely(getContext(), resID, mDrDivide);
        requestLayout();
        invalidate();
    }

    /**
     * 设置分割线的垂直偏移
     * 
     * @param align
     *            偏移 (px)
     */
    public void setDivideAlign(int align) {
        if (align != mDivideAlign) {
            mDivideAlign = align;
            requestLayout();
            invalidate();
        }
    }

    /**
     * 获取可显示的最小时间值
     * 
     * @return 可显示的最小时间值
     */
    public int getMinTime() {
        // -1 signals that no adapter is set. The other getters below use the same convention.
        return mAdapter == null ? -1 : mAdapter.getMinValue();
    }

    /**
     * 获取可显示的最大时间值
     * 
     * @return 可显示的最大时间值
     */
    public int getMaxTime() {
        return mAdapter == null ? -1 : mAdapter.getMaxValue();
    }
    
    /**
     * 获取可显示的范围
     * 
     * @return 可显示的项数
     */
    public int getRange() {
        return mAdapter == null ? -1 : mAdapter.getCount();
    }

    /**
     * 获取当前显示的时间值
     * 
     * @return 当前显示的时间值
     */
    public int getTime() {
        // Built from the committed selection, so during an animation it still returns the previous
        // time until onAnimationEnd.
        return mSelectedIndex + getMinTime();
    }

    /**
     * 获取文本大小
     * 
     * @return (sp)
     */
    public int getTextSize() {
        return mAdapter == null ? -1 : mAdapter.getTextSize();
    }

    /**
     * 获取文本颜色
     * 
     * @return 文本颜色
     */
    public int getTextColor() {
        return mAdapter == null ? -1 : mAdapter.getTextColor();
    }

    /**
     * 是否快速翻页
     * 
     * @return true, 可快速翻页<br/>
     *         false, 普通翻页
     */
    public boolean isFastFlip() {
        return mFastFlip;
    }

    /**
     * 是否两位对齐显示
     * 
     * @return true, 两位对齐显示, 不足的补0
     */
    public boolean isAlignShow() {
        return mAdapter == null ? false : mAdapter.isAlignShow();
    }

    /**
     * 强制更新当前的显示
     */
    private void forceUpdateView() {
        if (mFlipEffectView == null || mItemView == null) {
            return;
        }

        udpateItemView(mFlipTargetChildIndex);

        // Rebuilds the front image at the item view's current size, which is why it runs after a
        // size change, then recaptures it from the current target.
        mFlipEffectView.buildFlipImage(mItemView.getWidth(), mItemView.getHeight(), Bitmap.Config.ARGB_8888);
        mFlipEffectView.captureFlipImage(mItemView, true);

        mFlipEffectView.setFlipAngle(mFlipEffectView.getFlipAngle());
    }

    /**
     * 更新视图项
     * 
     * @param childIndex 视图索引
     */
    private void udpateItemView(int childIndex) {
        if (mItemView != null) {
            // The adapter is handed mItemView as the view to reuse. Its return value is ignored,
            // so only changes made to mItemView itself show up in the captures.
            mAdapter.getView(childIndex, mItemView, this);
        }
    }

    private void prepareFlipImage(View targetView, boolean front) {
        if (targetView != null) {
            // A bitmap is allocated only when checkFlipImage reports that the slot is not usable.
            // Otherwise the existing bitmap is reused and only recaptured.
            if (!mFlipEffectView.checkFlipImage(front)) {
                mFlipEffectView.buildFlipImage(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888, front);
            }
            mFlipEffectView.captureFlipImage(targetView, front);
        }
    }

    /**
     * 结束翻页的图像重新配置
     */
    private void finishFlipImage() {
        // Swaps the two captured images and resets the angle to 0, the resting position every flip
        // starts from.
        mFlipEffectView.swapFlipImage();
        mFlipEffectView.setFlipAngle(0f);
    }

    /**
     * 通知翻页的改变
     */
    private void notifyFlipChild() {
        if (mListener != null) {
            // Listeners receive the committed index, not the time value. Add getMinTime() to
            // convert it.
            mListener.onDisplayChildChanged(this, mSelectedIndex);
        }

        if (mInAutoFlip) {
            // This is what makes auto flip continuous: every committed change wakes the thread for
            // the next step.
            doAutoFlip();
        }
    }

    private boolean isAutoFlipToNext() {
        // Guarded by mAutoFlipLock because the auto-flip thread reads this value while the UI
        // thread writes it.
        synchronized (mAutoFlipLock) {
            return mAutoFlipToNext;
        }
    }
    
    private void setAutoFlipToNext(boolean toNext) {
        synchronized (mAutoFlipLock) {
            mAutoFlipToNext = toNext;
        }
    }

    private void doAutoFlip() {
        synchronized (mAutoFlipWait) {
            // notify() must be called while holding the monitor the thread waits on.
            mAutoFlipWait.notify();
        }
    }

    /**
     * 计算快速翻页项的数量
     * 
     * @param velocity
     *            翻页速度
     * @return 向上或向下翻页的jump数
     */
    private int computeFlipChildNum(int velocity) {
        // Without fast flip the result is always 1. With it, speed beyond 1000 adds a share of the
        // item count. Example with 60 items: 2000 gives 1 + (int)(60 * 0.5) = 31, and 3000 gives 1
        // + 60 = 61.
        int flipChild = 1;
        int totalChild = getRange();

        if (mFastFlip && totalChild > 0) {
            velocity -= FAST_FLIP_VELOCITY_THRESHOLD;

            if (velocity > 0) {
                float factor = Math.abs(velocity) / (float) MAX_FLIP_VELOCITY_FACTOR;
                flipChild += (int) (totalChild * factor);
            }
        }

        // Guarantees at least one step, even if the item count is unexpected.
        return Math.max(1, flipChild);
    }

    /**
     * 计算flip动画时长
     * 
     * @param flipChild 翻页项数
     * @return 动画时长(ms)
     */
    private int computeAnimDuration(int flipChild) {
        return mInAutoFlip ? AUTO_FLIP_ANIM_DURATION : NORMAL_ANIM_DURATION;
    }
    
    @SuppressWarnings("unused")
    private int computeAnimFrameDelay(int duration) {
        int frameDelay = NORMAL_ANIM_FRAME_DELAY;
        int addDuration = duration - NORMAL_ANIM_DURATION;
        int addFrameDelay = NORMAL_ANIM_FRAME_DELAY - MIN_ANIM_FRAME_DELAY;

        float factor = addDuration / 1000f;
        frameDelay = (int) (frameDelay - addFrameDelay * factor);

        if (frameDelay < MIN_ANIM_FRAME_DELAY) {
            frameDelay = MIN_ANIM_FRAME_DELAY;
        } else if (frameDelay > 300) {
            frameDelay = 300;
        }

        return frameDelay;
    }

}
