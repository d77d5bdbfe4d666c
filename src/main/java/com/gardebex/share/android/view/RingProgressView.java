/*
 * Draws a spinning loading ring: a faint full circle with a green arc on top whose start angle and
 * length change every frame. onSizeChanged builds the shared rectF and the gray circle path, and
 * the green arc is built from that same rectF. Each onDraw advances the arc state in drawAnimation
 * and then calls postInvalidate, so the view keeps redrawing itself.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gardebex.share.android.R;

public class RingProgressView extends View {

    /**
     * These defaults are replaced in init by dimension resources, so only the values read there
     * take effect.
     */
    private int STROKE_WIDTH = 14;//线的宽度
    private int GREEN_STROKE_WIDTH;//线的宽度
    private int STROKE_WIDTH_HALF = 7;//线的宽度的一半

    private int halfWidth;
    private int halfHeight;
    private Paint greenPaint;
    private Paint grayPaint;
    private Path greenPath;
    private Path grayPath;
    private RectF rectF;
    /**
     * arcO and arcD are the green arc's start angle and sweep in degrees; limit is the start angle
     * at which the current grow-then-shrink cycle began.
     */
    private int arcD = 1;//内部圆的弧长
    private int arcO = 0;//内部圆的起点
    private int rotateAngle = 0;//需要旋转的角度
    private int limit = 0;//需要不断跟进的尾巴

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    protected void init() {
        Resources resource = getResources();
        int backgroundColor = resource.getColor(android.R.color.transparent);
        super.setBackgroundColor(backgroundColor);
        STROKE_WIDTH = (int) (getContext().getResources()
                .getDimension(R.dimen.dimen_15px));
        GREEN_STROKE_WIDTH = (int) (getContext().getResources()
                .getDimension(R.dimen.dimen_11px));
        STROKE_WIDTH_HALF = (int) (getContext().getResources()
                .getDimension(R.dimen.dimen_7px));
        initPaint();
    }

    private void initPaint() {
        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setColor(0xFF03CF00);
        greenPaint.setStrokeCap(Paint.Cap.ROUND);
        greenPaint.setStrokeWidth(GREEN_STROKE_WIDTH);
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

        postInvalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w > 0 && h > 0) {
            halfWidth = w / 2;
            halfHeight = h / 2;
            // The ring is centred and sized by the shorter side. The half-stroke inset keeps the
            // stroke inside the view, e.g. w=h=100, half=7 gives 7..93.
            int radius = Math.min(halfWidth, halfHeight) - STROKE_WIDTH_HALF;
            rectF = new RectF(halfWidth - radius,
                    halfHeight - radius,
                    halfWidth + radius,
                    halfHeight + radius);

            grayPath.reset();
            grayPath.addArc(rectF, 0, 360);
        }

    }

    private void drawAnimation(Canvas canvas) {

        // Growing phase: while the start still sits on limit, the sweep gains 6 degrees per frame:
        // 1, 7, 13 and so on up to 361.
        if (arcO == limit) {//起点和尾巴在一起，长短为1
            arcD += 6;
        }

        // Once the sweep reaches 360 (361 with the start at 0), the start moves up by 6 and the
        // sweep drops by 6 each frame. This keeps arcO + arcD at limit + 361, so the far end stays
        // fixed while the near end chases it.
        if (arcD >= 360 || arcO > limit) {
            arcO += 6;//起点下降
            arcD -= 6;//长度变小
        }

        //尾巴需要跟上
        if (arcO > limit + 360) {
            // After a full lap the start passes limit + 360, e.g. arcO 366 with limit 0, and a new
            // cycle begins there with a 1-degree arc. This reset runs before drawing, so the
            // negative sweep reached at that step is never drawn.
            limit = arcO;//尾巴和跟进者变成一起
            arcO = limit;//起点变成和尾巴一起追
            arcD = 1;//开始的长度为1
        }

        rotateAngle += 4;//旋转角度
        if (rotateAngle > 360) {
            rotateAngle -= 360;//超过360时减去360，防止一直变大
        }

        //先绘制一个空心的灰色圆圈
        canvas.drawPath(grayPath, grayPaint);

        //绕中心旋转画布
        canvas.rotate(rotateAngle, halfWidth, halfHeight);

        //在灰色圆圈上面绘制一个不断变化的路径圆圈
        greenPath.reset();
        // The arc is added after the canvas rotation, so its own moving start angle and the
        // 4-degree-per-frame spin add together.
        greenPath.addArc(rectF, arcO, arcD);
        canvas.drawPath(greenPath, greenPaint);
    }

}
