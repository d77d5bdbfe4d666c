/*
 * A translucent drawing surface: one-finger touches build a smoothed path, finished paths are kept
 * with the pan offset and pen they were drawn with, and two-finger moves pan the kept paths. Touch
 * handling runs on the UI thread and rendering runs on a HandlerThread started in surfaceCreated.
 * Each change calls postDraw, which queues a full redraw on that thread. mLock guards the stroke
 * list and the path in progress so they are not changed during a redraw.
 */
package com.gardebex.draftpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;

public class StrokeSurfaceView extends SurfaceView implements SurfaceHolder.Callback2,
        MultiFingerGestureDetector.MultiFingerGestureListener{
    /**
     * Completed strokes in draw order; later entries paint over earlier ones, or clear them when
     * drawn with the eraser.
     */
    ArrayList<PathWrapper> mPathWrappers = new ArrayList<>();
    Paint mPaint = new Paint();
    /**
     * Stroke in progress, in screen coordinates; it is copied into mPathWrappers when the finger
     * lifts and then reset.
     */
    Path mTmpPath = new Path();
    /**
     * Previous raw touch point, used as the control point of the next curve segment.
     */
    float mLastX;
    float mLastY;
    MultiFingerGestureDetector mFingerGestureDetector;
    private int mTouchSlop;
    final Object mLock = new Object();
    /**
     * Current pan in whole pixels; onMultiFingerMove keeps it between zero and minus twice the
     * display size.
     */
    int mOffsetX;
    int mOffsetY;
    /**
     * Sub-pixel part of the pan not yet applied to mOffsetX and mOffsetY.
     */
    private float mPanRemainderX;
    private float mPanRemainderY;
    private SurfaceHolder mSurfaceHolder;
    private HandlerThread mDrawThread;
    private Handler mDrawThreadHandler;
    private Pen mCurrPen = Pen.Stroke;

    public StrokeSurfaceView(Context context) {
        super(context);
        init();
    }

    public StrokeSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        // The translucent format lets whatever is behind the surface show where strokes are
        // cleared or erased.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mFingerGestureDetector = new MultiFingerGestureDetector();
        mFingerGestureDetector.setListener(this);

        // Round caps and joins keep the short curve segments looking continuous; adjustPaint sets
        // the width for each pen.
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(5);
    }

    /**
     * Returning true keeps the view receiving the rest of the gesture, and a redraw is queued for
     * every event, including those the multi-finger detector consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!mFingerGestureDetector.onTouchEvent(event)) {        // 首先执行多指触摸事件的检测
            int action = event.getAction();
            synchronized (mLock) {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = x;
                    mLastY = y;
                    mTmpPath.moveTo(x, y);
                    L.d("---ACTION_DOWN  x=" + x + "  y=" + y);
                    break;
                // A cancelled gesture is committed the same way as a lift.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    L.d("---ACTION_UP  x=" + x + "  y=" + y);
                    // The stroke is stored with the pan at lift time so drawPaths can shift it by
                    // how far the pan has moved since. The copy matters because mTmpPath is reset
                    // and reused right after.
                    mPathWrappers.add(new PathWrapper(
                            mOffsetX,
                            mOffsetY,
                            new Path(mTmpPath),
                            mCurrPen
                    ));

                    mTmpPath.reset();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    L.d("---MOVE  x=" + x + "  y=" + y);
                    // Each segment ends at the midpoint of the last and current points, with the
                    // last point as control, which smooths the line. Example: last (0,0), now
                    // (10,4) gives a curve with control (0,0) ending at (5,2).
                    float cx = (x + mLastX) / 2;
                    float cy = (y + mLastY) / 2;
                    mTmpPath.quadTo(mLastX, mLastY, cx, cy);

                    mLastX = x;
                    mLastY = y;
                    break;
            }
            }
        }
        postDraw();
        return true;
    }

    private void postDraw() {
        // Until the surface exists there is nothing to draw on; surfaceChanged draws then.
        if (mDrawThreadHandler == null) {
            return;
        }
        // Runs on the draw thread; holding mLock across locking, drawing and posting keeps the
        // strokes from changing mid-frame.
        mDrawThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Canvas canvas= null;
                    synchronized (mLock) {
                        canvas = mSurfaceHolder.lockCanvas();
                        try {
                            drawPaths(canvas);
                        } finally {
                            if (canvas != null) {
                                mSurfaceHolder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onMultiFingerStart(MotionEvent event) {
    }

    /**
     * The pan is the average motion of pointers 0 and 1 between the detector's previous event and
     * this one; any exception thrown here is logged.
     */
    @Override
    public void onMultiFingerMove(MotionEvent event) {
        try {
            MotionEvent prevMotionEvent = mFingerGestureDetector.getPreMotionEvent();
            MotionEvent currMotionEvent = event;
            float prevX1 = prevMotionEvent.getX(0);
            float prevY1 = prevMotionEvent.getY(0);
            float prevX2 = prevMotionEvent.getX(1);
            float prevY2 = prevMotionEvent.getY(1);
            float prevWidth = prevX2 - prevX1;
            float prevHeight = prevY2 - prevY1;
            float currX1 = currMotionEvent.getX(0);
            float currY1 = currMotionEvent.getY(0);
            float currX2 = currMotionEvent.getX(1);
            float currY2 = currMotionEvent.getY(1);
            float currWidth = currX2 - currX1;
            float currHeight = currY2 - currY1;
            // 计算平移
            float offsetX = ((currX1 - prevX1) + (currX2 - prevX2)) / 2;
            float offsetY = ((currY1 - prevY1) + (currY2 - prevY2)) / 2;
            // The fraction is carried over to the next event, so slow pans are not lost.
            mPanRemainderX += offsetX;
            mPanRemainderY += offsetY;
            // The int cast truncates toward zero: adding 0.4 three times moves the pan by 0, 0,
            // then 1 and keeps 0.2; a remainder of -1.3 moves it by -1 and keeps -0.3.
            mOffsetX += (int) mPanRemainderX;
            mOffsetY += (int) mPanRemainderY;
            mPanRemainderX -= (int) mPanRemainderX;
            mPanRemainderY -= (int) mPanRemainderY;

            WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            // The range comes from the default display, not this view: on a display 1080 pixels
            // wide, mOffsetX stays within -2160..0.
            if (mOffsetX > 0) {
                mOffsetX = 0;
            } else if (mOffsetX < -1 * (width << 1)) {
                mOffsetX = -1 * (width << 1);
            }

            if (mOffsetY > 0) {
                mOffsetY = 0;
            } else if (mOffsetY < -1 * (height << 1)) {
                mOffsetY = -1 * (height << 1);
            }

            L.d("width=" + (width << 1) + ",height=" + (height << 1));
            L.d("deltaX=" + offsetX + ",deltaY=" + offsetY);
            L.d("mOffsetX=" + mOffsetX + ",mOffsetY=" + mOffsetY);
        } catch (Exception e) {
            L.d(e.getMessage());
        }
    }

    @Override
    public void onMultiFingerEnd(MotionEvent event) {

    }


    /**
     * Sets up the shared paint for a pen. The eraser's CLEAR mode wipes pixels under its path.
     * Stroke draws opaque black that replaces what is below.
     */
    private void adjustPaint(Pen pen, Paint paint) {
        switch (pen) {
            case Earse:
                paint.setStrokeWidth(pen.width);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // 不需要设置为不透明，使背景透出来
                break;
            case Stroke:
                paint.setStrokeWidth(pen.width);
                paint.setColor(0xFF000000);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                break;
        }
    }

    protected void drawPaths(Canvas canvas) {
        // Painting the whole canvas in CLEAR mode wipes the previous frame before every stroke is
        // drawn again.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(mPaint);

        canvas.save();
        for (int i = 0; i < mPathWrappers.size(); i++) {
            PathWrapper pathWrapper = mPathWrappers.get(i);
            canvas.save();
            adjustPaint(pathWrapper.mPenType, mPaint);
            // Shifts each stroke by the pan change since it was committed. A stroke committed at
            // offset 0 and drawn at -100 is moved 100 pixels left or up.
            canvas.translate(mOffsetX - pathWrapper.offsetX, mOffsetY - pathWrapper.offsetY);
            canvas.drawPath(pathWrapper.path, mPaint);

            canvas.restore();
        }
        canvas.restore();
        // The stroke in progress is drawn without translation in the current pen, since its points
        // are in screen coordinates.
        adjustPaint(mCurrPen, mPaint);
        canvas.drawPath(mTmpPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The new pen applies to the whole stroke in progress at its next redraw, is stored with it on
     * lift, and is used for later strokes.
     */
    public void setPen(Pen pen) {
        mCurrPen = pen;
    }

    /**
     * Removes all strokes, drops the one in progress and puts the pan back at its origin before
     * redrawing.
     */
    public void clearStroke() {
        synchronized (mLock) {
            mPathWrappers.clear();
            mTmpPath.reset();
            mOffsetY = mOffsetX = 0;
        }
        postDraw();
    }

    /**
     * Undoes the most recently committed stroke; with none left it only redraws.
     */
    public void revoke() {
        synchronized (mLock) {
            final int size = mPathWrappers.size();
            if (size > 0) {
                mPathWrappers.remove(size - 1);
            }
        }

        postDraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface gets a fresh draw thread; postDraw does nothing until this handler
        // exists.
        mDrawThread = new HandlerThread("strokeSurfaceView draw thread");
        mDrawThread.start();
        mDrawThreadHandler = new Handler(mDrawThread.getLooper());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.d(">>>> surfaceChanged  width=" + width + "  height=" + height);
        postDraw();
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

        postDraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Quitting the looper drops any redraws still queued for this surface.
        mDrawThread.quit();
    }

    /**
     * A committed stroke plus the pan offset in effect when it was finished, which drawPaths uses
     * to place it, and the pen it was drawn with.
     */
    private class PathWrapper {
        Path path;
        int offsetX;
        int offsetY;
        Pen mPenType;

        public PathWrapper(int x, int y, Path path, Pen pen) {
            offsetX = x;
            this.path = path;
            offsetY = y;
            this.mPenType = pen;
        }
    }
}
