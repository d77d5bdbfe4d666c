/*
 * Draws a two-dot loading indicator in which a blue and a green circle slide back and forth across
 * the view, half a cycle apart, while growing and shrinking. onMeasure derives the dot radius and
 * travel distance from the view size. A repeating ValueAnimator drives UpdateListener, which
 * writes each dot's offset and radius into this view's fields and invalidates, and onDraw paints
 * both dots from those fields. AnimListener resets the paint order at each repeat. Nothing
 * animates until startAnim is called, and hiding or detaching the view calls stopAnim, after which
 * startAnim is needed again.
 */
package com.handmark.pulltorefresh.library.fengjun;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.SoftReference;

public class RefreshLoadingView extends View{
    private int radius,viewHeight,viewWidth;
    private Paint paintBlue,paintGreen;

    /**
     * Current radii and left offsets of the two dots, written by UpdateListener on every frame and
     * read by onDraw.
     */
    private float radiusB,radiusG;
    private float xG,xB;
    private int translateWidth;//平移的距离
    /**
     * isBlueFrist chooses which dot onDraw paints last, and the dot painted last covers the other.
     * isStart lets UpdateListener make that switch only once per cycle.
     */
    private boolean isBlueFrist = false;//蓝点是否在绿点的前面
    private boolean isStart = true;

    public RefreshLoadingView(Context context) {
        super(context);
        init();
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshLoadingView(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        paintBlue = new Paint();
        paintBlue.setDither(true);
        paintBlue.setAntiAlias(true);
        paintBlue.setColor(0xFF04DB8D);

        paintGreen = new Paint();
        paintGreen.setDither(true);
        paintGreen.setAntiAlias(true);
        paintGreen.setColor(0xFF04CEB9);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Integer division, so a height of 21 gives a radius of 10. translateWidth keeps a
        // full-size dot inside the width: a width of 100 and a height of 20 give a travel of 80,
        // so a centre moves between x 10 and 90.
        radius = viewHeight/2;

        translateWidth = viewWidth - 2*radius;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Cancelling here stops the animator from invalidating an unseen view, and none of these
        // callbacks restart it.
        if(visibility!= VISIBLE){
            stopAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility != VISIBLE){
            stopAnim();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offsets are measured from the left edge, so radius is added to get each centre. When
        // isBlueFrist is true, green is painted last and overlaps blue; otherwise blue is painted
        // last.
        if(isBlueFrist){
            //蓝点在绿点前面
            canvas.drawCircle(xB+radius,getMeasuredHeight()/2,radiusB,paintBlue);
            canvas.drawCircle(xG+radius,getMeasuredHeight()/2,radiusG,paintGreen);
        }else{
            canvas.drawCircle(xG+radius,getMeasuredHeight()/2,radiusG,paintGreen);
            canvas.drawCircle(xB+radius,getMeasuredHeight()/2,radiusB,paintBlue);
        }
    }

    private ValueAnimator animator;
    public void startAnim(){
        // Cancelling first leaves only one animator writing the dot fields. The flags are reset so
        // each run begins with blue on top, and the value then runs from 0 to 4 every 1500 ms
        // until stopAnim.
        if(animator != null) animator.cancel();
        isStart = true;
        isBlueFrist = false;
        animator = ValueAnimator.ofFloat(0,4);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new UpdateListener(this));
        animator.addListener(new AnimListener(this));
        animator.start();
    }

    public void stopAnim(){
        if(animator != null){
            // Listeners are removed before cancel so the cancelled animator delivers no more
            // frames or callbacks. The null field lets startAnim and repeated stopAnim calls see
            // that nothing is running.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    static class UpdateListener implements ValueAnimator.AnimatorUpdateListener{

        /**
         * The view is held through a SoftReference so the animator does not keep it strongly
         * reachable; once the reference is cleared, each frame returns without doing anything.
         */
        private SoftReference<RefreshLoadingView> refreshLoadingViewSoftReference = null;
        public UpdateListener(RefreshLoadingView refreshLoadingView){
            refreshLoadingViewSoftReference = new SoftReference<>(refreshLoadingView);
        }
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            RefreshLoadingView refreshLoadingView = refreshLoadingViewSoftReference.get();
            if(refreshLoadingView == null) return;
            float x = (float) animation.getAnimatedValue();

            // Once per cycle, when x lies between 1.5 and 2, green becomes the dot painted on top.
            // Near x 1 blue is at full size and green at half, and near x 3 the reverse holds, so
            // the larger dot ends up on top.
            if(1.5<x && x<2 && refreshLoadingView.isStart){
                refreshLoadingView.isBlueFrist = true;
                refreshLoadingView.isStart = false;
            }

            // For a phase from 0 to 4, the ratio rises from 0.75 to 1 up to 1, falls to 0.5 by 3
            // and returns to 0.75 at 4. For example, x = 2 gives 1 - 0.5*1/2 = 0.75.
            float ratioB,ratioG;
            if(x<=1)
                ratioB = 0.75f+0.25f*x;
            else if(x<=3)
                ratioB = 1-0.5f*(x-1)/2;
            else if(x<=4)
                ratioB = 0.5f+0.25f*(x-3);
            else
                ratioB = 0;

            // Green uses the phase (x+2)%4, half a cycle apart from blue: at x = 1 its phase is 3,
            // so its ratio is 0.5 while blue's is 1.
            if((x+2)%4<=1)
                ratioG = 0.75f+0.25f*((x+2)%4);
            else if((x+2)%4<=3)
                ratioG = 1-0.5f*((x+2)%4-1)/2;
            else if((x+2)%4<=4)
                ratioG = 0.5f+0.25f*((x+2)%4-3);
            else
                ratioG = 0;
            refreshLoadingView.radiusB = refreshLoadingView.radius*ratioB;
            refreshLoadingView.radiusG = refreshLoadingView.radius*ratioG;

            // Blue moves right over phases 0 to 2 and back over 2 to 4. With a travel of 80, x = 1
            // puts both dots at 40, so they cross there and again at x = 3; at x = 0 blue is at 0
            // and green at 80.
            if(x<=2)
                refreshLoadingView.xB = (refreshLoadingView.translateWidth*x)/2;
            else
                refreshLoadingView.xB = refreshLoadingView.translateWidth - (refreshLoadingView.translateWidth*(x-2))/2;

            if((x+2)%4<=2)
                refreshLoadingView.xG = (refreshLoadingView.translateWidth*((x+2)%4))/2;
            else
                refreshLoadingView.xG = refreshLoadingView.translateWidth - (refreshLoadingView.translateWidth*((x+2)%4-2))/2;

            refreshLoadingView.invalidate();
        }


    }

    static class AnimListener implements Animator.AnimatorListener{
        private SoftReference<RefreshLoadingView> refreshLoadingViewSoftReference = null;
        public AnimListener(RefreshLoadingView refreshLoadingView){
            refreshLoadingViewSoftReference = new SoftReference<>(refreshLoadingView);
        }
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            RefreshLoadingView refreshLoadingView = refreshLoadingViewSoftReference.get();
            if(refreshLoadingView == null)
                return;
            if(refreshLoadingView != null){
                // Each repeat starts a new cycle with blue on top and re-arms the one-time switch.
                refreshLoadingView.isStart = true;//标记为重新循环开始了
                refreshLoadingView.isBlueFrist = false;
            }
        }
    }
}
