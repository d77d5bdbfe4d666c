/*
 * ScrollView that lets its single child be pulled past the top or bottom edge and springs it back
 * on release. dispatchTouchEvent runs this logic before normal scrolling. On down it checks
 * whether the content sits at an edge. On move, once the touch slop is passed, it shifts the child
 * by 30% of the finger's travel. On up or cancel it animates the child back to the position that
 * onLayout recorded. setMode limits which edges may be pulled, and every event is still handed to
 * ScrollView afterwards.
 */
package com.gardebex.share.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.gardebex.videoteam.utils.L;

/**
 * 支持上下拉动的滚动控件（内部拉动以后，其外面的滚动控件也会联动起来）
 * @Description: 支持上下拉动的滚动控件（内部拉动以后，其外面的滚动控件也会联动起来）
 *
 */
public class ElasticScrollView extends ScrollView {
    private static final String TAG = "ElasticScrollView";
    private static final float MOVE_FACTOR = 0.3f; // 移动因子, 是一个百分比, 比如手指移动了100像素, 那么View就只移动30%的距离
    private static final int ANIM_TIME = 300; // 松开手指后, 界面回到正常位置需要的时间
    public static final int MODE_BOTH = 0;
    public static final int MODE_START = 1;
    public static final int MODE_END = 2;
    /**
     * MODE_START allows only pulling down at the top, MODE_END only pulling up at the bottom, and
     * MODE_BOTH allows either, as checked in isCanPullDown and isCanPullUp.
     */
    private int mMode = MODE_BOTH;

    private View contentView; // ScrollView的唯一子View(直接子View)，就是我们要拉动的View

    private float startY, lastY; // 手指按下时记录的Y值, 与后来的Y值进行比较

    private Rect originalRect = new Rect(); // 用于记录正常的布局位置

    private boolean canPullDown = false; // 是否可以下拉, 如果scrollView中的view到顶部的跨度(scroll到了顶部)大于或等于0, 说明可以下拉
    private boolean canPullUp = false; // 是否可以上拉, 如果scrollVIew中的view到底部的跨度等于或小于scrollView的高度(scroll到了底部)

    private boolean isMoved = false; // 是否开始移动了

    private boolean isAniming = false; // 是否正在执行动画

    private int mTouchSlop; // 判定为滑动的最小距离

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any value other than the three constants makes both pull checks false, which turns the
     * effect off.
     */
    public void setMode(int mode) {
        this.mMode = mode;
    }

    @Override
    protected void onFinishInflate() { // 这是ScrollView的方法, 会在渲染完子控件的时候调用
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is tracked. With no child, contentView stays null and
            // dispatchTouchEvent leaves every event to ScrollView.
            contentView = getChildAt(0);
        }
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (contentView != null) {
            // This rect is re-recorded after every layout pass. It is the resting position that
            // the move clamps and the spring-back animation return to.
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                    contentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { // 这是View的方法, 安卓事件分发机制第一个调用的方法
        if (contentView == null) { // 如果ScrollView没有一个直接子View
            return super.dispatchTouchEvent(ev); // 将事件转交给父类处理
        }

        if (isAniming) { // 如果正在执行动画
            return super.dispatchTouchEvent(ev); // 将事件转交给父类处理
        }

        int action = ev.getAction(); // 触摸动作
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 按下动作
                // Pull permission is sampled at the down event. Later moves re-sample it only
                // while neither edge is available and no pull has begun.
                canPullDown = isCanPullDown(); // 判断当前ScrollView是否可以下拉
                canPullUp = isCanPullUp(); // 判断当前ScrollView是否可以上拉

                startY = ev.getY(); // 记录下最开始的Y位置
                lastY = ev.getY(); // 记录下最开始的Y位置
                break;

            case MotionEvent.ACTION_MOVE: // 移动动作
                L.w("scrl", "MotionEvent.ACTION_MOVE");

                if ((canPullDown || canPullUp) || isMoved) { // 如果可以上下拉(手指没动怎么上下拉嘛), 或者已经开始移动了

                    float nowY = ev.getY(); // 现在手指触摸的Y坐标
                    int deltaY = (int) (nowY - startY); // 当前手指减去最初手指的距离
                    boolean shouldMove = (isMoved ||
                            (canPullDown && deltaY > 0) || // 可以下拉, 并且手指向下移动
                            (canPullUp && deltaY < 0) || // 可以上拉, 并且手指向上移动
                            (canPullUp && canPullDown)); // 既可以下拉也可以上啦

                    // Total travel from the down point must reach the slop, so a tap or small
                    // drift at an edge never moves the content. This check still applies after
                    // isMoved is set.
                    shouldMove &= Math.abs(deltaY) >= mTouchSlop;

                    if (shouldMove) { // 如果手指移动的距离大于mTouchSlop, 应该移动

                        // Stops ancestors from intercepting the rest of this gesture, so an
                        // enclosing scroller does not take over while the content is being pulled.
                        requestDisallowInterceptTouchEvent(true);

                        // 需要真实移动的距离, 上面的deltaY是内部距离拉动的偏移量，真实的偏移量准备存放到offset里，为了保存上次偏移量，需要lasetY
                        int realyY = (int) (nowY - lastY);
                        // Example: lastY 200 and nowY 220 give realyY 20 and offset 6. Steps under
                        // 4 px truncate to 0 and carry over to the next event.
                        int offset = (int) (realyY * MOVE_FACTOR); // 需要移动的距离
                        
                        // These clamps treat originalRect.top as the resting position, so a pull in a
                        // disallowed direction stops there rather than crossing it.
                        if(!canPullDown) { // 如果不能向下，（向上滑动）
                            if(contentView.getTop() + offset > originalRect.top) {
                                offset = originalRect.top - contentView.getTop();
                            }
                        }
                        if(!canPullUp) { // 如果不能向上，（向下滑动）
                            if(contentView.getTop() + offset < originalRect.top) {
                                offset = originalRect.top - contentView.getTop();
                            }
                        }
                        // Shifts the child's top and bottom together by offset, so its height is
                        // unchanged.
                        ViewCompat.offsetTopAndBottom(contentView, offset); // 让contentView上下移动offset距离, 是一种平滑移动的方式

                        L.i("scrscr", "contentView.getTop() : " + contentView.getTop());
                        isMoved = true; // 标记为已经开始移动了
                        // lastY advances by the truncated offset divided by MOVE_FACTOR rather
                        // than by realyY, so leftover travel counts on the next move. For example,
                        // realyY 22 gives offset 6, lastY moves by 20, and 2 px carry over. It
                        // advances by this amount even when a clamp above reduced offset.
                        lastY += (int) (realyY * MOVE_FACTOR) / MOVE_FACTOR; // 记录手指从这个位置之后开始移动
                    }
                } else {
                    canPullDown = isCanPullDown(); // 判断当前ScrollView是否可以下拉
                    canPullUp = isCanPullUp(); // 判断当前ScrollView是否可以上拉
                    // While no pull is possible, lastY follows the finger. A pull that becomes
                    // possible later, once ScrollView's own scrolling reaches an edge, then does
                    // not jump by the distance already scrolled.
                    lastY = ev.getY();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: // 抬起动作
                if (isMoved) { // 如果已经开始移动了
                    // The height comes from the resting rect, so each animation frame lays out the
                    // child at a new top while keeping its size.
                    final int height = originalRect.bottom - originalRect.top; // 唯一子View的高度
                    // Animates the top from where the pull left it back to originalRect.top over
                    // ANIM_TIME ms. For example, a child pulled to top 60 from a resting top of 0
                    // is laid out at tops running from 60 down to 0.
                    ValueAnimator backAnim = ValueAnimator.ofInt(contentView.getTop(), originalRect.top);
                    backAnim.setDuration(ANIM_TIME);
                    backAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int nowTop = (Integer) animation.getAnimatedValue();
                            contentView.layout(originalRect.left, nowTop, originalRect.right, height + nowTop);
                        }
                    });
                    backAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Lays the child out exactly at the resting rect at the end, then
                            // clears isAniming so pull handling resumes.
                            contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                            isAniming = false;
                        }
                    });
                    backAnim.start();

                    // While isAniming is true, dispatchTouchEvent skips the pull logic, so touches
                    // during the spring-back only scroll normally.
                    isAniming = true; // 标记正在执行动画
                    canPullDown = false; // 刚才松开了手指, 回到正常位置, 不能下拉了
                    canPullUp = false; // 刚才松开了手指, 回到正常位置, 不能上拉了
                    isMoved = false; // 刚才松开了手指, 已经停止移动了
                }
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev); // 将事件转交给父类处理
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //接受最底部子节点的事件销毁，不让父节点捕获
        L.i("scrl","requestDisallowInterceptTouchEvent : " + disallowIntercept);
        // Passes the request on to ScrollView unchanged after the L.i call.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * 判断当前ScrollView是否可以下拉
     *
     * @return
     */
    private boolean isCanPullDown() {
        // ScrollY的值，为初始位置，减去当前位置，所以当大于0时，代表内部画面已脱离初始位置
        // 而contentView.getHeight() < getHeight() + getScrollY()则代表剩余内容不足一屏幕，此时也可下拉
        return (getScrollY() == 0
                || contentView.getHeight() < getHeight() + getScrollY()) && (mMode == MODE_BOTH || mMode == MODE_START);
    }

    /**
     * 判断当前ScrollView是否可以上拉
     *
     * @return
     */
    private boolean isCanPullUp() {
        // 如果contentView的height小于等于ScrollView的height + ScrollView滚动的距离 那么说明scrollView中的view到底部的跨度等于或小于scrollView的height, 也就是scroll
        // view已经到底部了
        return contentView.getHeight() <= getHeight() + getScrollY() && (mMode == MODE_BOTH || mMode == MODE_END);
    }
}
