package com.gardebex.videoteam.scrawl.slate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drawing board over a picture: the picture is shown scaled to fit and centred, strokes drawn
 * with the finger go onto a copy of it at the picture's own size, and savePicture writes that
 * copy back.
 */
public class Slate extends View {

    /** Pen shapes: 0 round, 1 square. */
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_SQUARE = 1;

    private Bitmap mPicture;
    private Bitmap mDrawing;
    private Canvas mDrawingCanvas;
    private final Paint mPenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path mPath = new Path();
    private final RectF mDst = new RectF();
    private float mLastX, mLastY;
    private boolean mTouchEnabled = false;
    private boolean mIsDraw = false;
    private float mPenSizeMin = 4, mPenSizeMax = 4;
    private int mPenColor = Color.BLACK;
    private int mInkDensity = 255;
    private OnIsDrawListener mOnIsDrawListener;

    public Slate(Context context) {
        super(context);
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        updatePaint();
    }

    public void enableTouch(boolean enable) {
        mTouchEnabled = enable;
    }

    public void setOnIsDrawListener(OnIsDrawListener listener) {
        mOnIsDrawListener = listener;
    }

    /**
     * Loads the picture to draw on; false when the file cannot be decoded.
     */
    public boolean setPicture(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            return false;
        }
        mPicture = picture;
        resetDrawing();
        invalidate();
        return true;
    }

    /**
     * Writes the picture with its strokes to the path (PNG for a .png name, else JPEG).
     */
    public void savePicture(String path) throws IOException {
        if (mDrawing == null) {
            throw new IOException("no picture");
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(path);
        try {
            if (!mDrawing.compress(format, 100, out)) {
                throw new IOException("compress failed " + path);
            }
        } finally {
            out.close();
        }
    }

    public void setPenSize(int min, int max) {
        mPenSizeMin = min;
        mPenSizeMax = max;
        updatePaint();
    }

    public void setPenColor(int color) {
        mPenColor = color;
        updatePaint();
    }

    /** Ink density 0..255, the pen's opacity. */
    public void setPenInkDensity(int density) {
        mInkDensity = density;
        updatePaint();
    }

    public void setPenShape(int shape) {
        mPenPaint.setStrokeCap(shape == SHAPE_SQUARE ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
    }

    /** Removes every stroke. */
    public void clear() {
        resetDrawing();
        invalidate();
        setIsDraw(false);
    }

    public void onDestory() {
        if (mDrawing != null) {
            mDrawing.recycle();
            mDrawing = null;
        }
        if (mPicture != null) {
            mPicture.recycle();
            mPicture = null;
        }
    }

    private void updatePaint() {
        mPenPaint.setColor(mPenColor);
        mPenPaint.setAlpha(mInkDensity);
        mPenPaint.setStrokeWidth((mPenSizeMin + mPenSizeMax) / 2f);
    }

    private void resetDrawing() {
        if (mPicture == null) {
            return;
        }
        if (mDrawing != null) {
            mDrawing.recycle();
        }
        mDrawing = mPicture.copy(Bitmap.Config.ARGB_8888, true);
        mDrawingCanvas = new Canvas(mDrawing);
    }

    private void setIsDraw(boolean isDraw) {
        mIsDraw = isDraw;
        if (mOnIsDrawListener != null) {
            mOnIsDrawListener.onIsDraw(isDraw);
        }
    }

    /** Where the picture shows: scaled to fit the view, centred. */
    private float computeDst() {
        float scale = Math.min(getWidth() / (float) mDrawing.getWidth(), getHeight() / (float) mDrawing.getHeight());
        float w = mDrawing.getWidth() * scale;
        float h = mDrawing.getHeight() * scale;
        mDst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawing != null && getWidth() > 0 && getHeight() > 0) {
            float scale = computeDst();
            canvas.drawBitmap(mDrawing, null, mDst, mBitmapPaint);
            canvas.save();
            canvas.clipRect(mDst);
            canvas.translate(mDst.left, mDst.top);
            canvas.scale(scale, scale);
            canvas.drawPath(mPath, mPenPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mDrawing == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float scale = computeDst();
        float x = (event.getX() - mDst.left) / scale;
        float y = (event.getY() - mDst.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                if (!mIsDraw) {
                    setIsDraw(true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mDrawingCanvas.drawPath(mPath, mPenPaint);
                mPath.reset();
                if (!mIsDraw) {
                    setIsDraw(true);
                }
                invalidate();
                break;
        }
        return true;
    }
}
