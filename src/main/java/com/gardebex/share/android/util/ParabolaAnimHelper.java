/*
 * Moves a view along a parabola from a start point, through a middle point, to an end point,
 * optionally rotating, fading and scaling it on the way. The public entry points turn view
 * rectangles into three points, shift them up by the status bar height, and fit y = a*x^2 + b*x +
 * c through them with calculate. One ValueAnimator at a time then steps x linearly, derives y from
 * the curve, and writes each frame to the view. Rotation, alpha, scale, duration, interpolator and
 * listener must be set before a play call, because each play reads them when it builds its
 * animator.
 */
package com.gardebex.share.android.util;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 抛物线动画
 */

public class ParabolaAnimHelper {
    /**
     * Holds the animator of the latest play call; each play call ends a running one and then
     * replaces it, and cancleAnimator cancels it.
     */
    private ValueAnimator animator;

    // 不开启动画，则对应值相等
    private float mStartAngle = 0;
    private float mEndAngle = 0;

    /**
     * Alpha defaults to 0 at both ends; because the update listener only writes alpha when start
     * and end differ, the view's own alpha is left alone until enableAlphaAnim sets two different
     * values.
     */
    private float mStartAlpha = 0;
    private float mEndAlpha = 0;

    /**
     * Scale defaults to 1 at both ends, so scaleX and scaleY are untouched unless enableScaleAnim
     * gives different values.
     */
    private float mStartScale = 1;
    private float mEndScale = 1;

    private Animator.AnimatorListener mListener;

    /**
     * Milliseconds, read when each animator is built, so setDuration affects the next play call
     * and not one already running.
     */
    private int mDuration = 1000;

    /**
     * Reshapes the fraction passed to the evaluator; since y is derived from x, it changes the
     * speed along the curve but not its path.
     */
    private TimeInterpolator mInterpolator = new DecelerateInterpolator();

    /**
     * Picks which edge or center of a rectangle getValueByMode returns; LEFT, RIGHT and CENTER_H
     * read x values and TOP, BOTTOM and CENTER_V read y values, though nothing stops a mode from
     * being used on the other axis.
     */
    public enum GrivatyMode {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        CENTER_V,
        CENTER_H
    }

    /**
     * Chooses how ModeInfo.midOffsetX/Y are scaled: as a fraction of the start-to-end distance, or
     * as a multiple of the target view's measured size.
     */
    public enum MidOffsetMode {
        DISTANCE_PERCENT,
        TARGET_SIZE
    }

    /**
     * Says where the flight starts and ends on the start and end views and where its middle point
     * lies; a null edge mode falls back to rect.left and a null mid mode behaves as TARGET_SIZE.
     */
    static public class ModeInfo {
        public GrivatyMode startXMode;
        public GrivatyMode startYMode;

        public GrivatyMode endXMode;
        public GrivatyMode endYMode;

        public MidOffsetMode midXMode;
        public MidOffsetMode midYMode;
        public float midOffsetX;
        public float midOffsetY;
    }

    // 由三个点求抛物线 y = a*x^2 + b*x + c 的系数
    private static float[] calculate(float[][] arr) {
        float x1 = arr[0][0], y1 = arr[0][1], x2 = arr[1][0], y2 = arr[1][1], x3 = arr[2][0], y3 = arr[2][1];
        // Solves the three-point system in closed form; e.g. points (0,0), (1,1), (2,4) give
        // numerator -2 and denominator -2, so a = 1.
        float a = ((x2 - x3) * y1 + (x3 - x1) * y2 + (x1 - x2) * y3) / (x1 * x1 * (x2 - x3) + x2 * x2 * (x3 - x1) + x3 * x3 * (x1 - x2));
        // b follows from the first two points once a is known; in the example (0-1)/(0-1) -
        // (0+1)*1 = 0, and c below is 0, giving y = x^2. All three x values must differ, since
        // both lines divide by their differences.
        float b = (y1 - y2) / (x1 - x2) - (x1 + x2) * a;
        float c = y1 - x1 * x1 * a - x1 * b;
        System.out.println("-a->" + a + " b->" + b + " c->" + c);
        return new float[]{a, b, c};
    }

    /**
     * Cancelling stops the animation where it is, leaving the view at its last frame; before the
     * first play call it does nothing.
     */
    public void cancleAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    // Not laid out yet (still gone): measure it, or its size 0 puts all points on one x.
    private static void measureIfNotLaidOut(View targetView) {
        if (targetView.getMeasuredWidth() == 0) {
            targetView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
    }

    // 起点用startView去算, 终点：没有终点，默认在startView左上方
    public void playParabolaAnim(View targetView, View startView, int statusBarHeight) {
        measureIfNotLaidOut(targetView);
        Rect r = new Rect();
        startView.getGlobalVisibleRect(r);
        // With width and height 40 and a start rect at (500, 800), the points are (500, 800),
        // (420, 640) and (380, 660), so the view moves left, rises past the end height and drops
        // back to it.
        float[][] arr = new float[3][2];
        arr[0][0] = r.left;
        arr[0][1] = r.top;
        arr[1][0] = r.left - 2 * targetView.getMeasuredWidth();
        arr[1][1] = r.top - 4 * targetView.getMeasuredHeight();

        arr[2][0] = r.left - 3 * targetView.getMeasuredWidth();
        arr[2][1] = r.top - 3.5f * targetView.getMeasuredHeight();

        playParabolaAnim(targetView, arr, statusBarHeight);
    }

    //圈币
    public void playParabolaAnimCredit(View targetView, View startView, int statusBarHeight) {
        measureIfNotLaidOut(targetView);
        Rect r = new Rect();
        startView.getGlobalVisibleRect(r);
        float[][] arr = new float[3][2];
        arr[0][0] = r.left;
        arr[0][1] = r.top;
        arr[1][0] = r.left - 2 * targetView.getMeasuredWidth();
        arr[1][1] = r.top - 4 * targetView.getMeasuredHeight();

        // Same middle point as playParabolaAnim, but the end lies six widths left and 5.5 heights
        // up, e.g. (260, 580) for the numbers above, so the view keeps rising to the end.
        arr[2][0] = r.left - 6 * targetView.getMeasuredWidth();
        arr[2][1] = r.top - 5.5f * targetView.getMeasuredHeight();

        playParabolaAnimCredit(targetView, arr, statusBarHeight);
    }

    /**
     * @param targetView
     * @param startView
     * @param statusBarHeight 状态栏高度
     */
    public void playParabolaAnim(View targetView, View startView, View endView, ModeInfo modeInfo, int statusBarHeight) {
        measureIfNotLaidOut(targetView);
        Rect startR = new Rect();
        Rect endR = new Rect();
        startView.getGlobalVisibleRect(startR);
        endView.getGlobalVisibleRect(endR);
        float[][] arr = new float[3][2];
        // Float division keeps the half pixel, so a width of 41 gives 20.5 and RIGHT lands
        // exactly on the edge.
        float halfTargetWidth = targetView.getMeasuredWidth() / 2f;
        float halfTargetHeight = targetView.getMeasuredHeight() / 2f;

        // Both points are the target's top-left corner, which is why RIGHT and the CENTER modes
        // subtract target size to line up its edge or center with the view.
        arr[0][0] = getValueByMode(startR, modeInfo.startXMode, halfTargetWidth);
        arr[0][1] = getValueByMode(startR, modeInfo.startYMode, halfTargetHeight);

        arr[2][0] = getValueByMode(endR, modeInfo.endXMode, halfTargetWidth);
        arr[2][1] = getValueByMode(endR, modeInfo.endYMode, halfTargetHeight);


        // DISTANCE_PERCENT example: start x 100, end x 300 and midOffsetX 0.5 give 200;
        // TARGET_SIZE with width 40 and midOffsetX -2 gives 100 - 80 = 20.
        if (modeInfo.midXMode == MidOffsetMode.DISTANCE_PERCENT) {
            arr[1][0] = arr[0][0] + (arr[2][0] - arr[0][0]) * modeInfo.midOffsetX;
        } else {
            arr[1][0] = arr[0][0] + targetView.getMeasuredWidth() * modeInfo.midOffsetX;
        }
        if (modeInfo.midYMode == MidOffsetMode.DISTANCE_PERCENT) {
            arr[1][1] = arr[0][1] + (arr[2][1] - arr[0][1]) * modeInfo.midOffsetY;
        } else {
            arr[1][1] = arr[0][1] + targetView.getMeasuredHeight() * modeInfo.midOffsetY;
        }


        playParabolaAnim(targetView, arr, statusBarHeight);
    }

    private float getValueByMode(Rect rect, GrivatyMode mode, float halfTargetSize) {
        // A null or unmatched mode keeps rect.left.
        float value = rect.left;
        // -width是因为点击的是targetView控件的左上角
        if (mode == GrivatyMode.LEFT) {
            value = rect.left;
        } else if (mode == GrivatyMode.RIGHT) {
            value = rect.right - 2 * halfTargetSize;
        } else if (mode == GrivatyMode.TOP) {
            value = rect.top;
        } else if (mode == GrivatyMode.BOTTOM) {
            // BOTTOM returns the bottom edge itself, so the target's top, not its bottom, sits on
            // it.
            value = rect.bottom;
        } else if (mode == GrivatyMode.CENTER_H) {
            // The sum and halving are int arithmetic, so the center truncates: left 10 and right
            // 31 give 20, and with a 41-wide target 20 - 20.5 = -0.5.
            value = (rect.left + rect.right) / 2 - halfTargetSize;
        } else if (mode == GrivatyMode.CENTER_V) {
            value = (rect.top + rect.bottom) / 2 - halfTargetSize;
        }
        return value;
    }

    public void playParabolaAnim(final View targetView, final float[][] points, int statusBarHeight) {

        // Ending, unlike cancelling, jumps the old animation to its final values and fires its end
        // callbacks before the new one is built.
        if (animator != null) {
            if (animator.isRunning()) {
                animator.end();
            }
        }

        // Changes the caller's array in place, so passing the same array to another call subtracts
        // the bar height again.
        adaptStatsBarHeight(points, statusBarHeight);

        // Coefficients are computed after the shift so the curve passes through the shifted
        // points.
        final float[] abc = calculate(points);
        Log.d("yjj-parabola", "a-b-c:" + abc[0] + "-" + abc[1] + "-" + abc[2]);
        Log.d("yjj-parabola", "startX-Y:" + points[0][0] + "-" + points[0][1]);
        Log.d("yjj-parabola", "centerX-Y:" + points[1][0] + "-" + points[1][1]);
        Log.d("yjj-parabola", "endX-Y:" + points[2][0] + "-" + points[2][1]);

        targetView.setVisibility(View.VISIBLE);
        // Placing the view on the start point first means it is already there before the first
        // update arrives.
        targetView.setX(points[0][0]);
        targetView.setY(points[0][1]);

        animator = new ValueAnimator();

        animator.setDuration(mDuration);
        animator.setInterpolator(mInterpolator);
        // The boxes take only x and y from the first and last points; the middle point shapes the
        // motion only through abc.
        AnimValueBox startBox = new AnimValueBox(points[0][0], points[0][1], mStartAngle, mStartAlpha, mStartScale);
        AnimValueBox endBox = new AnimValueBox(points[2][0], points[2][1], mEndAngle, mEndAlpha, mEndScale);
        animator.setObjectValues(startBox, endBox);
        animator.setEvaluator(new TypeEvaluator<AnimValueBox>() {
            @Override
            public AnimValueBox evaluate(float fraction, AnimValueBox startValue,
                                         AnimValueBox endValue) {
                AnimValueBox box = new AnimValueBox();

                // Only x is interpolated; computing y from x keeps every frame on the parabola, so
                // at fraction 1 the view reaches the end point up to float rounding.
                box.x = startValue.x + (endValue.x - startValue.x) * fraction;
                box.y = abc[0] * (box.x * box.x) + (abc[1] * box.x) + abc[2];
                box.rotation = startValue.rotation + (endValue.rotation - startValue.rotation) * fraction;
                box.alpha = startValue.alpha + (endValue.alpha - startValue.alpha) * fraction;
                box.scale = startValue.scale + (endValue.scale - startValue.scale) * fraction;
                return box;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimValueBox box = (AnimValueBox) animation.getAnimatedValue();
                targetView.setX(box.x);
                targetView.setY(box.y);
                // Each property is written only when its start and end differ, so a disabled
                // property keeps whatever value the view already has.
                if (mStartAngle != mEndAngle) {
                    targetView.setRotation(box.rotation);
                }
                if (mStartAlpha != mEndAlpha) {
                    targetView.setAlpha(box.alpha);
                }
                if (mStartScale != mEndScale) {
                    targetView.setScaleX(box.scale);
                    targetView.setScaleY(box.scale);
                }
            }
        });
        // The single stored listener is attached to each new animator, so it fires once per play
        // call.
        if (mListener != null) {
            animator.addListener(mListener);
        }
        animator.start();
    }

    //拓展圈币
    public void playParabolaAnimCredit(final View targetView, final float[][] points, int statusBarHeight) {

        if (animator != null) {
            if (animator.isRunning()) {
                animator.end();
            }
        }

        adaptStatsBarHeight(points, statusBarHeight);

        final float[] abc = calculate(points);
        Log.d("yjj-parabola", "a-b-c:" + abc[0] + "-" + abc[1] + "-" + abc[2]);
        Log.d("yjj-parabola", "startX-Y:" + points[0][0] + "-" + points[0][1]);
        Log.d("yjj-parabola", "centerX-Y:" + points[1][0] + "-" + points[1][1]);
        Log.d("yjj-parabola", "endX-Y:" + points[2][0] + "-" + points[2][1]);

        targetView.setVisibility(View.VISIBLE);
        targetView.setX(points[0][0]);
        targetView.setY(points[0][1]);

        animator = new ValueAnimator();

        animator.setDuration(mDuration);
        animator.setInterpolator(mInterpolator);
        AnimValueBox startBox = new AnimValueBox(points[0][0], points[0][1], mStartAngle, mStartAlpha, mStartScale);
        AnimValueBox endBox = new AnimValueBox(points[2][0], points[2][1], mEndAngle, mEndAlpha, mEndScale);
        animator.setObjectValues(startBox, endBox);
        animator.setEvaluator(new TypeEvaluator<AnimValueBox>() {
            @Override
            public AnimValueBox evaluate(float fraction, AnimValueBox startValue,
                                         AnimValueBox endValue) {
                AnimValueBox box = new AnimValueBox();
                // Stretching the fraction by 1.5 carries x half as far again past the end: start x
                // 500 and end x 260 give 140 at fraction 1, with y still taken from the curve;
                // rotation, alpha and scale go past their end values by the same factor.
                box.x = startValue.x + (endValue.x - startValue.x) * fraction * 1.5f;
                box.y = abc[0] * (box.x * box.x) + (abc[1] * box.x) + abc[2];
                box.rotation = startValue.rotation + (endValue.rotation - startValue.rotation) * fraction * 1.5f;
                box.alpha = startValue.alpha + (endValue.alpha - startValue.alpha) * fraction* 1.5f;
                box.scale = startValue.scale + (endValue.scale - startValue.scale) * fraction * 1.5f;
                return box;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimValueBox box = (AnimValueBox) animation.getAnimatedValue();
                targetView.setX(box.x);
                targetView.setY(box.y);
                if (mStartAngle != mEndAngle) {
                    targetView.setRotation(box.rotation);
                }
                if (mStartAlpha != mEndAlpha) {
                    targetView.setAlpha(box.alpha);
                }
                if (mStartScale != mEndScale) {
                    targetView.setScaleX(box.scale);
                    targetView.setScaleY(box.scale);
                }
            }
        });
        if (mListener != null) {
            animator.addListener(mListener);
        }
        animator.start();
    }

    /**
     * Subtracts statusBarHeight from every y, e.g. 800 with a 60 bar becomes 740; x is unchanged.
     */
    private void adaptStatsBarHeight(float[][] points, int statusBarHeight) {
        // 减去状态栏高度
        points[0][1] = points[0][1] - statusBarHeight;
        points[1][1] = points[1][1] - statusBarHeight;
        points[2][1] = points[2][1] - statusBarHeight;
    }

    /**
     * One frame's values; the evaluator allocates a new one on every frame, and as an inner class
     * each instance holds a reference to the helper.
     */
    public class AnimValueBox {
        public float x;
        public float y;
        public float rotation;
        public float alpha;
        public float scale;

        public AnimValueBox() {
        }

        public AnimValueBox(float x, float y, float rotation, float alpha, float scale) {
            this.x = x;
            this.y = y;
            this.rotation = rotation;
            this.alpha = alpha;
            this.scale = scale;
        }
    }

    // 使能旋转动画
    public void enableRotationAnim(float start, float end) {
        // Equal start and end values switch rotation off again, since the update listener only
        // writes rotation when they differ.
        mStartAngle = start;
        mEndAngle = end;
    }

    // 使能透明动画
    public void enableAlphaAnim(float start, float end) {
        mStartAlpha = start;
        mEndAlpha = end;
    }

    // 使能大小动画
    public void enableScaleAnim(float start, float end) {
        mStartScale = start;
        mEndScale = end;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void addListener(Animator.AnimatorListener mListener) {
        // Replaces any earlier listener rather than adding another, and is attached only when the
        // next play call builds its animator.
        this.mListener = mListener;
    }
}
