/*
 * Draws a loading spinner: a faint full ring with a green arc that grows to a full circle, then
 * shrinks from its start, while the canvas turns 4 degrees per frame. onSizeChanged fits the ring
 * inside the view. Each onDraw advances the arc state and asks for another frame, so the animation
 * runs for as long as the view is drawn.
 */
package com.gardebex.ijkvideoplayer.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 获取加载loading
 */
public class RingProgressView extends View {
    private Paint greenPaint;
    private Paint grayPaint;
    private final int STROKE_WIDTH = 14;
    /**
     * Half the stroke is taken off the radius so the stroke stays inside the view bounds.
     */
    private final int STROKE_WIDTH_HALF = STROKE_WIDTH / 2;
    private Path greenPath;
    private Path grayPath;
    private RectF rectF;
    private int halfWidth;
    private int halfHeight;
    /**
     * arcD is the sweep and arcO the start angle in degrees; limit is the start angle at which the
     * current cycle began.
     */
    private int arcD = 1;
    private int arcO = 0;
    private int rotateAngle = 0;
    private int limit = 0;

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        super.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initPaint();
    }

    private void initPaint() {
        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setColor(0xff03cf00);
        greenPaint.setStrokeCap(Paint.Cap.ROUND);
        greenPaint.setStrokeWidth(STROKE_WIDTH);
        greenPaint.setStyle(Paint.Style.STROKE);

        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setColor(0x07000000);
        grayPaint.setStrokeWidth(STROKE_WIDTH);
        grayPaint.setStyle(Paint.Style.STROKE);

        greenPath = new Path();
        grayPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAnimation(canvas);
        // Requesting a redraw from every draw keeps the animation looping.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, so rectF stays null until the first positive size.
        if (w > 0 && h > 0) {
            halfWidth = w / 2;
            halfHeight = h / 2;
            // For a 200x100 view the halves are 100 and 50, the radius is 43 and the rectangle is
            // (57,7) to (143,93).
            int radius = Math.min(halfWidth, halfHeight) - STROKE_WIDTH_HALF;
            rectF = new RectF(//椭圆的包围矩型
                    halfWidth - radius,
                    halfHeight - radius,
                    halfWidth + radius,
                    halfHeight + radius);
            grayPath.reset();
            grayPath.addArc(rectF,0,360);//画椭圆的path
        }
    }

    private void drawAnimation(Canvas canvas) {
        // Grow phase: while the start has not moved, the sweep gains 6 per frame, going 1, 7, …
        // 361.
        if (arcO == limit) {
            arcD += 6;
        }

        // When the sweep reaches 361, the start moves on 6 and the sweep drops to 355; after that
        // arcO is past limit, so every frame moves the start and shrinks the sweep.
        if (arcD >= 360 || arcO > limit) {//结束
            arcO += 6;
            arcD -= 6;
        }

        // After 61 shrinking frames arcO is limit+366 and the sweep would be -5, so a new cycle
        // starts there with sweep 1, each 366 degrees past the last.
        if (arcO > limit + 360) {
            limit = arcO;
            arcO = limit;
            arcD = 1;
        }

        rotateAngle += 4;
        if (rotateAngle > 360) {
            rotateAngle -= 360;
        }

        canvas.drawPath(grayPath, grayPaint);

        // The rotation is applied after the gray ring, so only the green arc spins.
        canvas.rotate(rotateAngle, halfWidth, halfHeight);
        greenPath.reset();
        greenPath.addArc(rectF, arcO, arcD);
        canvas.drawPath(greenPath, greenPaint);
    }
}
