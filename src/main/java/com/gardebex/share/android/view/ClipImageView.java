package com.gardebex.share.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image under the ClipView square: it can be dragged and pinched, starts with its shorter side
 * filling the square, and clip() returns what the square shows.
 */
public class ClipImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;
    private boolean mInitialized = false;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mInitialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        if (!mInitialized && d != null && getWidth() > 0) {
            int border = getBorderWidth();
            float scale = (float) border / Math.min(d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.reset();
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(mMatrix);
            mInitialized = true;
        }
    }

    private int getBorderWidth() {
        return getWidth() - 2 * ClipView.BORDERDISTANCE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
        }
        return true;
    }

    /**
     * The part of the image inside the clip square, as a square bitmap.
     */
    public Bitmap clip() {
        int border = getBorderWidth();
        if (border <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        Bitmap clipped = Bitmap.createBitmap(bitmap, ClipView.BORDERDISTANCE, (getHeight() - border) / 2,
                border, border);
        if (clipped != bitmap) {
            bitmap.recycle();
        }
        return clipped;
    }
}
