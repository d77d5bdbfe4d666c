package com.gardebex.share.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image being uploaded: shows the picture with the unsent part shaded and the percentage on top.
 * A progress of 0 or 100 shows the plain picture.
 */
public class ProgressImageView extends ImageView {

    private final Paint mShadePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress = 0;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShadePaint.setColor(0x99000000);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBitmap(Bitmap bitmap) {
        mProgress = 0;
        setImageBitmap(bitmap);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgress(double progress) {
        setProgress((int) progress);
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress > 0 && mProgress < 100) {
            int top = getHeight() * mProgress / 100;
            canvas.drawRect(0, top, getWidth(), getHeight(), mShadePaint);
            canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f, mTextPaint);
        }
    }
}
