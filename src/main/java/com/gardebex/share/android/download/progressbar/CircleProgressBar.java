package com.gardebex.share.android.download.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：底环加进度弧，中间可写一段文字
 */
public class CircleProgressBar extends View {

    private int maxProgress = 100;
    private int progress = 0;
    private String text;
    private boolean startFlag = false;

    private int marxArcStorkeWidth = 6;
    private int progressStrokeWidth = 6;
    private int colorBg = Color.rgb(220, 220, 220);
    private int colorPg = Color.rgb(58, 202, 178);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int stroke = Math.max(marxArcStorkeWidth, progressStrokeWidth);
        int size = Math.min(width, height) - stroke;
        oval.set((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorBg);
        paint.setStrokeWidth(marxArcStorkeWidth);
        canvas.drawArc(oval, -90, 360, false, paint);

        // 暂停或等待时进度弧半透明
        paint.setColor(colorPg);
        paint.setAlpha(startFlag ? 255 : 128);
        paint.setStrokeWidth(progressStrokeWidth);
        canvas.drawArc(oval, -90, 360f * progress / (maxProgress > 0 ? maxProgress : 1), false, paint);

        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            paint.setTextSize(size / 4f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
        invalidate();
    }

    public void setMarxArcStorkeWidth(int width) {
        this.marxArcStorkeWidth = width;
    }

    public void setProgressStrokeWidth(int width) {
        this.progressStrokeWidth = width;
    }

    public void setColorBg(int color) {
        this.colorBg = color;
    }

    public void setColorPg(int color) {
        this.colorPg = color;
    }
}
