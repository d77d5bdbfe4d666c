/*
 * Shows a full-view overlay in which the user picks a rectangle of the screen, then captures the
 * screen and hands the picture and the rectangle to a listener. Outside the selection mBorder is
 * dimmed and its four corners get handles. A tool strip of buttons is placed next to the selection
 * and calls back into the inner ToolButtons class. Touch events go through distributeTouchEvent,
 * then a mode in mTouchMode (corner, drag or two-finger zoom), and every move rebuilds the
 * rectangle from the snapshot mOriBorder taken at touch-down. The capture runs via reflection on
 * the platform screenshot method, rotates the result to the display orientation and crops it to
 * the view's area on screen. The view size must be known from onSizeChanged or setWH before
 * initShot, and custom positions from setPos must be set before that.
 */
package com.gardebex.videoteam.screenshot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public final class ScreenShots extends FrameLayout{
    private static final String     TAG = "SreenShots";
    private Context                 mContext = null;

    /**
     * Toast texts: the first is shown when getSDCardAvailSpace is under DISK_SPACE_LIMITES, the
     * second when getScreenShots returns null.
     */
    public  static final String     ERROR_STR_NOSPACE = "磁盘空间不足，您可以删除部分文件来释放空间!";
    public  static final String     ERROR_STR_NOMEM   = "哎呀，内存溢出啦!";
    /**
     * 6 * 1024 * 1024 = 6291456 bytes; ok() compares free external storage against it, and an
     * unmounted card reports 0, so it always falls below the limit.
     */
    public  static final int        DISK_SPACE_LIMITES   = 6*1024*1024;
    
    /**
     * Static, so the decoded drawables are shared by every instance and loaded only once; slots 0,
     * 2, 4 and 6 are filled and slots 1, 3 and 5 stay null, matching the seven arguments of
     * setDrawable.
     */
    private static Drawable[]       mDrawable = new Drawable[7];
    /**
     * Second set given to the tool strip when showToolButtons places it below the selection
     * instead of above it.
     */
    private static Drawable[]       mDownDrawable = new Drawable[7];
    
    /**
     * Index 0 is the normal corner handle, index 1 the one drawn for the corner currently held
     * (mCurClickPoint).
     */
    private static Bitmap[]         mPointBg = new Bitmap[2];
    
    /**
     * Half the width and height of mPointBg[0], subtracted in onDraw so a handle bitmap is centred
     * on its corner; set only if that bitmap decoded.
     */
    private static int              mPointBgHW;
    private static int              mPointBgHH;
    
    /**
     * Bounds used for every clamp of the selection and for the capture size; written by
     * onSizeChanged or by setWH.
     */
    private int                     mViewWidth;
    private int                     mViewHeight;
    
    // The elements of the array contains the following: 
    // 0 x, 1 y
    private int[]                   mScreenPos = new int[2];
    /**
     * Static asset access used only by getDrawable and getDrawableBitmap, assigned in
     * initDrawable.
     */
    private static AssetManager     mAssetManager;

    private boolean                 mIsInited;
    
    private ScreenShotListener      mScreenShotListener;
    
    private Bitmap      mBitmap;
    
    /**
     * Custom initial selection as left, top, right, bottom, used by initShot only while
     * mIsUsingCustomRect is true.
     */
    private int[]                   mCutInitRect = new int[4];
    
    /**
     * When true, onSizeChanged keeps the position given to setPos(x, y) instead of reading
     * getLocationOnScreen.
     */
    private boolean                 mIsUsingCustomPox;
    private boolean                 mIsUsingCustomRect;
    
    private Resources               res;
    
    /**
     * -1 means no corner is held; 0 to 3 index mBullseye and the CLICKTYPE_POINT constants, and
     * the held one is drawn with the pressed bitmap.
     */
    private int                     mCurClickPoint = -1;
    /**
     * While true, onDraw draws nothing of the overlay and onTouchEventActionUp does not bring back
     * the tool strip, so the capture sees the plain screen.
     */
    private boolean                 mIsCapture = false;
    /**
     * Set by distributeTouchEvent when the down hit the selection or a corner;
     * onTouchEventActionDown only starts a gesture when it is true.
     */
    private boolean                 mIsClickSomething;
    
    private static final int        CIRCLE_NUMBER = 4;
    
    /**
     * Corner positions in the order left-top, right-top, right-bottom, left-bottom, the same order
     * as CLICKTYPE_POINT_LT to CLICKTYPE_POINT_LB; initBullseye keeps them in step with mBorder.
     */
    private PointF[]                mBullseye = { 
        new PointF(),
        new PointF(),
        new PointF(),
        new PointF()
    };

    /**
     * Smallest allowed side of the selection in pixels, enforced by the corner checks and by the
     * zoom branch.
     */
    private static final int        VALID_DISC = 60;
    
    private ScreenShotsToolButtons  mScreenShotsToolButtons;
    
    /**
     * USING_TYPE_A shows the tool strip at once and re-runs initShot on every size change while
     * visible; any other value delays the strip by 100 ms.
     */
    private int                     mUsingType = USING_TYPE_A;
    public  static final int        USING_TYPE_A = 1;
    public  static final int        USING_TYPE_B = 2;
    
    private int                     mTouchMode = TOUCH_MODE_NONE;
    /**
     * Set by the tool strip's onTouch callback; while true a new touch-down does not hide the
     * strip, and onTouchEventActionUp clears it.
     */
    private boolean                 mTouchTools;
    /**
     * Where the first finger went down; drag offsets are measured from here, not from the previous
     * move.
     */
    private float                   mDownX = 0.0f;
    private float                   mDownY = 0.0f;
    /**
     * Midpoint of the two fingers at zoom start and at the latest move; their difference moves the
     * selection during a zoom.
     */
    private PointF                  mTouchMidPoint = new PointF();
    private PointF                  mCurTouchMidPoint = new PointF();
    /**
     * mDist is the finger distance at the last update and mCurDist the current one.
     */
    private float                   mDist = 0.0f;
    private float                   mCurDist = 0.0f;
    /**
     * Zoom factor applied to mOriBorder; 1.0 means no size change.
     */
    private float                   mScale = 0.0f;
    /**
     * Sum of all changes in finger distance since the gesture began, reset to 0 in
     * distributeTouchEvent.
     */
    private float                   mTotalScaleDist = 0.0f;
    private PointF                  mTotalTransDist = new PointF();
    
    /**
     * One shared Paint; onDraw changes its colour, style and alpha before each shape, so each step
     * there must set what it needs.
     */
    private Paint                   mPaint = new Paint( Paint.ANTI_ALIAS_FLAG
            | Paint.DITHER_FLAG
            | Paint.FILTER_BITMAP_FLAG );
    
    // 原始框
    private Rect mOriBorder = new Rect();
    // 选择后的
    private Rect mBorder = new Rect();
    
    // 圆形画笔半径(px)
    private static final float RADIUS = 8.0f;
    /**
     * Added to RADIUS to give a touch radius of 8 + 10 = 18 px around each corner in
     * getClickPoint.
     */
    private static final float RADIUS_EX = RADIUS + 2.0f;
    // 边框粗细(px)
    private static final int BORDER_WIDTH = 1;
    
    /**
     * Corner indices; they double as the clickPoint cases of updateBorderWithDrag.
     */
    private static final int CLICKTYPE_POINT_LT = 0;
    private static final int CLICKTYPE_POINT_RT = 1;
    private static final int CLICKTYPE_POINT_RB = 2;
    private static final int CLICKTYPE_POINT_LB = 3;
    
    /**
     * Gesture states: NONE ignores moves, DRAG moves the whole rectangle, ZOOM scales and moves it
     * with two fingers, POINT moves one corner.
     */
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_ZOOM = 2;
    private static final int TOUCH_MODE_POINT= 3;
    
    /**
     * Negative so they never collide with the corner indices 0 to 3 in the switch of
     * updateBorderWithDrag.
     */
    private static final int CLICKTYPE_DRAG = -1;
    private static final int CLICKTYPE_ZOOM = -2;
    
    /**
     * Reused by showToolButtons to keep the strip's margins, so a later layout pass of this
     * FrameLayout puts it back where it was placed.
     */
    private LayoutParams mParam = new LayoutParams( 0, 0 );
    /**
     * Hardware rotation in quarter turns, read in initHardwareRotation and used by
     * getDegreesForRotation.
     */
    private int              mHardwareRotation = Surface.ROTATION_0;
    private DisplayMetrics   mDisplayMetrics = new DisplayMetrics();
    private Matrix           mDisplayMatrix = new Matrix();
    private Display          mDisplay;
    private int              screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    
    /**
     * Created on the thread that builds the view, so the delayed capture runnables run on that
     * thread's looper.
     */
    private Handler mHandler = new Handler();
    
    public ScreenShots(Context context) {
        this( context, null );
        Log.d( TAG, "ScreenShots( Context context )" );
    }
    
    public ScreenShots(Context context, AttributeSet attrs) {
        super( context, attrs );
        mContext = context;
        initScreenShot();
        Log.d( TAG, "ScreenShots( Context context, AttributeSet attrs )" );
    }
    
    public ScreenShots(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        mContext = context;
        initScreenShot();
        Log.d( TAG, "ScreenShots( Context context, AttributeSet attrs, int defStyle )" );
    }
    
    /**
     * The constructor's context is cast to Activity to reach the window manager, so building this
     * view from any other context throws ClassCastException.
     */
    private void initScreenShot() {
        
        // A FrameLayout skips onDraw by default; without this the dimming and handles would never
        // be drawn.
        setWillNotDraw( false );
        
        mScreenShotsToolButtons = new ScreenShotsToolButtons(mContext);
        // Must run before setDrawable, which reads the static arrays it fills.
        initDrawable();
        mScreenShotsToolButtons.setDrawable(
                mDrawable[0], mDrawable[1], mDrawable[2],
                mDrawable[3], mDrawable[4], mDrawable[5],
                mDrawable[6]);
        mScreenShotsToolButtons.init();
        mScreenShotsToolButtons.setCallBack( new ToolButtons() );
        mScreenShotsToolButtons.setOrientation( LinearLayout.HORIZONTAL );
        mScreenShotsToolButtons.setVisibility( View.INVISIBLE );
        
        // The strip is given a fixed 259 x 74 dp size and stays invisible until showToolButtons
        // moves and reveals it.
        LayoutParams lp = new LayoutParams( ScreenUtil.dip2px(getResources(), 259.0f), ScreenUtil.dip2px(getResources(), 74.0f) );
        addView( mScreenShotsToolButtons, lp );
        
        initHardwareRotation();
        Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
        mDisplay = display;
        
    }
    
    /**
     * Only records the current orientation; a configuration value other than landscape or portrait
     * leaves the previous value in place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Configuration cf = getResources().getConfiguration();
        int ori = cf.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {   
            screenOrientation = Configuration.ORIENTATION_PORTRAIT;
        } 
  
    }
    
    /**
     * Reads the ro.sf.hwrotation property through reflection on SystemProperties; 90 becomes 1,
     * 270 becomes 3, and any failure leaves ROTATION_0.
     */
    private void initHardwareRotation() {
        // We need to know the hw orientation to handle
        // non-natural orientations when taking screen shots
        final Class<?> systemProperties;
        try {
            systemProperties = Class.forName("android.os.SystemProperties");
            final Method m = systemProperties
                    .getDeclaredMethod("getInt", String.class, int.class);
            m.setAccessible(true);
            final int hw = (Integer) m.invoke(null, "ro.sf.hwrotation", 0);
            mHardwareRotation = hw / 90;
        } catch (Exception e) {
            L.e( e.toString() );
        }
        Log.d( "SreenShots", "hw="+mHardwareRotation );
    }
    
    public void setScreenShotListener(ScreenShotListener screenShotListener) {
        mScreenShotListener = screenShotListener;
    }
    
    /**
     * 初始化选区工作，由于为了确保控件addview完成，所以肯定会发生在onSizeChanged之后。
     * 控件显示之前初始化，可以避免重复setLayout造成的闪灭屏现象，但需要使用自定义的位置参数。
     */
    public void initShot() {
        
        // Clearing mIsCapture brings the overlay back, and recycle() empties mBitmap so the next
        // ok or save takes a new screenshot instead of reusing the old one.
        mIsCapture = false;
        recycle();
        mTouchTools = false;
        
        // The custom rectangle is used as given, with no clamping to the view or to VALID_DISC.
        if (mIsUsingCustomRect) {
            initBullseye(mCutInitRect[0], mCutInitRect[1], mCutInitRect[2], mCutInitRect[3]);
        } else {
            // Default selection runs from a quarter to three quarters of each side; for a 1080 x
            // 1920 view x = 270, w = 810, y = 480, h = 1440, a centred 540 x 960 box (w and h are
            // used as right and bottom).
            final int x = mViewWidth>>2;
            final int y = mViewHeight>>2;
            final int w = mViewWidth - x;
            final int h = mViewHeight - y;
            
            // 居中选框
            initBullseye(x, y, w, h);
            
        }

        // With USING_TYPE_A the strip is placed at once; otherwise it is posted 100 ms later
        // through the view's own queue.
        if (USING_TYPE_A == mUsingType) {
            showToolButtons();
        } else {
            postDelayed( new Runnable() {
                
                @Override
                public void run() {
                    showToolButtons();
                }
            }, 100 );
        }
        
    }
    
    /**
     * Fixes the on-screen origin used to crop the capture, so onSizeChanged no longer overwrites
     * it with getLocationOnScreen.
     */
    public void setPos( int x, int y ) {
        mIsUsingCustomPox = true;
        mScreenPos[0] = x;
        mScreenPos[1] = y;
    }
    
    /**
     * Stored only; initShot applies it on its next run.
     */
    public void setPos( int l, int t, int r, int b) {
        mIsUsingCustomRect = true;
        mCutInitRect[0] = l;
        mCutInitRect[1] = t;
        mCutInitRect[2] = r;
        mCutInitRect[3] = b;
    }
    
    public void setPos( Rect r ) {
        mIsUsingCustomRect = true;
        mCutInitRect[0] = r.left;
        mCutInitRect[1] = r.top;
        mCutInitRect[2] = r.right;
        mCutInitRect[3] = r.bottom;
    }
    
    public void setUsingType( int type ) {
        mUsingType = type;
    }
    
    /**
     * Lets callers give the size directly when initShot must run before onSizeChanged.
     */
    public void setWH( int w,  int h ) {
        mViewWidth = w;
        mViewHeight = h;
    }
    
    /**
     * Nulls the field only after recycling, so callers can test mBitmap for null to know a new
     * capture is needed.
     */
    public void recycle() {
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        super.onSizeChanged(w, h, oldw, oldh);
        
        // mScreenPos holds screen coordinates and is later cropped against the full screenshot.
        if (!mIsUsingCustomPox) {
            getLocationOnScreen( mScreenPos );
        }
        
        mViewWidth = w;
        mViewHeight = h;
        
        if (false == mIsInited) {
            mIsInited = true;
        }
        
        Log.d( TAG, "ScreenShots..onSizeChanged..mViewWidth = " + mViewWidth );
        Log.d( TAG, "ScreenShots..onSizeChanged..mViewHeight = " + mViewHeight );
        
        // Only USING_TYPE_A resets the selection on each size change, and only while the view is
        // visible.
        if (USING_TYPE_A == mUsingType) {
            if (View.VISIBLE == getVisibility()) {
                initShot();
            }
        }
        
    }
    
    // 获取系统截图
    private Bitmap getScreenShot(int w, int h) {
        // Calls a static screenshot(int, int) looked up by reflection, on SurfaceControl above API
        // 17 and on Surface otherwise; any lookup or call failure is logged and null is returned.
        Bitmap bm = null;
        try {
            // 高版本系统的截图接口位于 SurfaceControl
            int systemVersion = Build.VERSION.SDK_INT;
            String surfaceStr;
            if (systemVersion > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                surfaceStr = "android.view.SurfaceControl";
            } else {
                surfaceStr = "android.view.Surface";
            }
            Log.d("ScreenShots", "system version : " + systemVersion + "using " + surfaceStr);
            Class<?> demo = Class.forName(surfaceStr);
            Method method = demo.getMethod("screenshot", int.class, int.class);
            bm = (Bitmap) method.invoke(demo, w, h);
        } catch (Exception e) {
            L.e( e.toString() );
        }
        return bm;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * 初始化位图，减小操作过程中没不要的开销，加快显示速度。
     */
    private void initDrawable() {
        // The asset manager is stored for the asset helpers; the resources feed the two drawable
        // sets and the handle bitmaps.
        mAssetManager = mContext.getAssets();
        res = getResources();
        
        initButtonDrawableNormal();
        initButtonDrawableDown();
        
        // The handle bitmaps are static and decoded only once per process; if decoding fails the
        // field stays null and onDraw falls back to plain circles.
        if (null == mPointBg[0]) {
            mPointBg[0] = BitmapFactory.decodeResource( res, R.drawable.sc_point);
            if (null != mPointBg[0]) {
                mPointBgHW = mPointBg[0].getWidth()/2;
                mPointBgHH = mPointBg[0].getHeight()/2;
            }
        }
        
        if (null == mPointBg[1]) {
            mPointBg[1] = BitmapFactory.decodeResource( res, R.drawable.sc_point_pressed);
        }
    
    }
    
    /**
     * Fills the below-the-selection set with the same four resources as the normal set; slots 1, 3
     * and 5 stay null.
     */
    private void initButtonDrawableDown() {
        if (null == mDownDrawable[0])
            mDownDrawable[0] = res.getDrawable(R.drawable.sc_box_bg);
        
        if (null == mDownDrawable[1])
            mDownDrawable[1] = null;
        
        if (null == mDownDrawable[2])
            mDownDrawable[2] = res.getDrawable(R.drawable.sc_ok_btn_fx);
        
        if (null == mDownDrawable[3])
            mDownDrawable[3] = null;
        
        if (null == mDownDrawable[4])
            mDownDrawable[4] = res.getDrawable(R.drawable.sc_save_btn_fx);
        
        if (null == mDownDrawable[5])
            mDownDrawable[5] = null;
        
        if (null == mDownDrawable[6])
            mDownDrawable[6] = res.getDrawable(R.drawable.sc_cancel_btn_fx);
    }

    /**
     * Normal set, used when the strip sits above the selection or when nothing fits; only empty
     * slots are filled.
     */
    private void initButtonDrawableNormal() {
        if (null == mDrawable[0])
            mDrawable[0] = res.getDrawable(R.drawable.sc_box_bg);
        
        if (null == mDrawable[1])
            mDrawable[1] = null;
        
        if (null == mDrawable[2])
            mDrawable[2] = res.getDrawable(R.drawable.sc_ok_btn_fx);
        
        if (null == mDrawable[3])
            mDrawable[3] = null;
        
        if (null == mDrawable[4])
            mDrawable[4] = res.getDrawable(R.drawable.sc_save_btn_fx);
        
        if (null == mDrawable[5])
            mDrawable[5] = null;
        
        if (null == mDrawable[6])
            mDrawable[6] = res.getDrawable(R.drawable.sc_cancel_btn_fx);
    }
    /**
     * Loads an asset by name into a drawable; returns null when there is no asset manager or the
     * asset cannot be opened.
     */
    private Drawable getDrawable( String name ) {
        Drawable da = null;
        if (null != mAssetManager) {
        
            try {
                InputStream assetFile = mAssetManager.open( name );
                
                Bitmap bm = BitmapFactory.decodeStream( assetFile );
                da = new BitmapDrawable( bm );
                assetFile.close();
            } catch (IOException e) {
                L.e( e.toString() );
            }
        }
        return da;
    }
    
    /**
     * Same as getDrawable but returns the decoded Bitmap itself, or null on the same failures.
     */
    private Bitmap getDrawableBitmap( String name ) {
        Bitmap bm = null;
        if (null != mAssetManager) {
            try {
                InputStream assetFile = mAssetManager.open( name );
                bm = BitmapFactory.decodeStream( assetFile );
                assetFile.close();
            } catch (IOException e) {
                L.e( e.toString() );
            }
        }
        return bm;
    }
    
    /**
     * 绘制操作相关图形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Nothing is drawn while a capture is pending, so neither the dimming nor the handles
        // appear in the screenshot.
        if (!mIsCapture) {
        
            // 半透明背景
            mPaint.setColor( Color.argb( 96, 0, 0, 0 ) );
            // The four dimming rectangles surround the selection: a full-width band above, left
            // and right strips level with it, and a full-width band below, at alpha 96 of 255.
            mPaint.setStyle(Paint.Style.FILL);
            // 上部背景
            canvas.drawRect( 0.0f, 0.0f, mViewWidth, mBorder.top, mPaint);
            // 中部左背景
            canvas.drawRect( 0.0f, mBorder.top, mBorder.left, mBorder.bottom, mPaint);
            // 中部右背景
            canvas.drawRect( mBorder.right, mBorder.top, mViewWidth, mBorder.bottom, mPaint);
            // 下部背景
            canvas.drawRect( 0.0f, mBorder.bottom, mViewWidth, mViewHeight, mPaint);
            
            // 初始化选框
            mPaint.setStrokeWidth( BORDER_WIDTH );
            mPaint.setStyle( Paint.Style.STROKE );
            // setAlpha after setColor lowers the border to alpha 240; the following setColor calls
            // reset alpha again.
            mPaint.setColor( 0XFF00ACFF );
            
            mPaint.setAlpha( 240 );
            canvas.drawRect( mBorder, mPaint );
            
            // 初始化圆形边角点
            mPaint.setStyle( Paint.Style.FILL );
            // The colours only matter for the circle fallback when a handle bitmap is missing.
            for (int i=0; i<CIRCLE_NUMBER; i++) {
                
                Bitmap bm = null;
                
                if (i == mCurClickPoint) {
                    bm = mPointBg[1];
                    mPaint.setColor( 0XFFFF0000 );
                } else {
                    bm = mPointBg[0];
                    mPaint.setColor( 0XFF0000FF );
                }
                
                if (null != bm) {
                    canvas.drawBitmap( bm, mBullseye[i].x-mPointBgHW, mBullseye[i].y-mPointBgHH, mPaint );
                } else {
                    canvas.drawCircle( mBullseye[i].x, mBullseye[i].y, RADIUS, mPaint );
                }
            }
        
        }
        
    }
    
    /**
     * Returns true for every action so this view keeps receiving the whole gesture, including
     * touches outside the selection.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event) {
        
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                Log.d( TAG, "ScreenShots:MotionEvent.ACTION_DOWN" );
                // 坐标分发
                distributeTouchEvent( event );
                // 按下
                onTouchEventActionDown( event );
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 非第一根手指按下
                onTouchEventActionPointerDown( event );
                break;
            }
            case MotionEvent.ACTION_UP:
                Log.d( TAG, "ScreenShots:MotionEvent.ACTION_UP" );
                onTouchEventActionUp();
                break;
            
            case MotionEvent.ACTION_POINTER_UP:
                onTouchEventActionPointerUp();
                break;
            
            case MotionEvent.ACTION_MOVE:
                onTouchEventActionMove( event );
                break;

            default:
                break;
        }
        return true;
    }
    
    /**
     * Hit-tests the first touch: inside the rectangle or within 18 px of a corner, which can lie
     * just outside it. On a hit the current rectangle is saved in mOriBorder and the running
     * totals are cleared, because all later moves are measured from that snapshot.
     */
    private void distributeTouchEvent( MotionEvent event ) {
        final float x = event.getX();
        final float y = event.getY();
        
        mIsClickSomething = false;
        mCurClickPoint = -1;
        
        // 点击在选框内
        if ( x >= mBorder.left &&
                x <= mBorder.right &&
                y >= mBorder.top &&
                y <= mBorder.bottom
            ) {
            mIsClickSomething = true;
        }
        
        mCurClickPoint = getClickPoint( x, y );
        
        if (-1 != mCurClickPoint) {
            mIsClickSomething = true;
        }
        
        if (mIsClickSomething) {

            mOriBorder.set( mBorder );
            mTotalScaleDist = 0.0f;
            mTotalTransDist.set( 0.0f, 0.0f );
            
        }
 
        Log.d( TAG, "mCurClickPoint: " + mCurClickPoint );
    }
    
    /**
     * A corner hit starts POINT mode and any other hit starts DRAG; a touch that hits nothing
     * leaves the mode unchanged (NONE after the last up).
     */
    public boolean onTouchEventActionDown( MotionEvent event ) {
        // 拖动
        if (mIsClickSomething) {
            mTouchMode = (mCurClickPoint != -1) ? TOUCH_MODE_POINT : TOUCH_MODE_DRAG;
            mDownX = event.getX();
            mDownY = event.getY();
        }
        
        // 隐藏操作控件
        if (false == mTouchTools) {
            // The strip hides on every new touch unless its own onTouch callback has just set
            // mTouchTools.
            hideToolButtons();
        }
        
        postInvalidate();
        return true;
    }
    
    /**
     * Tests the first pointer's coordinates against the current rectangle.
     */
    private boolean isClickSameObject( MotionEvent event ) {
        final float x = event.getX();
        final float y = event.getY();
        
        return x >= mBorder.left &&
                x <= mBorder.right &&
                y >= mBorder.top &&
                y <= mBorder.bottom;
    }
    
    /**
     * A second finger during a drag turns it into a zoom if the first pointer is inside the
     * rectangle, recording the start distance and midpoint; otherwise the gesture stops. A second
     * finger while holding a corner also stops the gesture and clears the highlight.
     */
    private void onTouchEventActionPointerDown( MotionEvent event ) {
        // 非选框内按下辅助点
        if (TOUCH_MODE_DRAG == mTouchMode) {
            if (!isClickSameObject( event )) {
                mTouchMode = TOUCH_MODE_NONE;
            } else {
                mTouchMode = TOUCH_MODE_ZOOM;
                mDist = spacing( event );
                midPoint( mTouchMidPoint, event );
            }
        }
        
        // 移动点后追加按下手指
        if (TOUCH_MODE_POINT == mTouchMode) {
            mTouchMode = TOUCH_MODE_NONE;
            mCurClickPoint = -1;
            postInvalidate();
        }
    }
    
    /**
     * Builds the new rectangle from mOriBorder, not from the current one, so each move replaces
     * the last rather than adding to it. Drag and zoom take offsets; the corner cases take
     * absolute finger positions. The result goes through initBullseye and is redrawn.
     */
    private void updateBorderWithDrag( int curX, int curY, float scale, int clickPoint ) {
        int l = mOriBorder.left;
        int t = mOriBorder.top;
        int r = mOriBorder.right;
        int b = mOriBorder.bottom;
        
        switch (clickPoint) {
            case CLICKTYPE_DRAG: {
                // Offsets are clamped so the moved rectangle stays inside the view; with left 100
                // and dx -150, checkLeftToLeft returns -100 and left becomes 0.
                curX = checkLeftToLeft( curX );
                curX = checkRightToRight( curX );
                curY = checkTopToTop( curY );
                curY = checkBottomToBottom( curY );

                l = mOriBorder.left+curX;
                t = mOriBorder.top+curY;
                r = mOriBorder.right+curX;
                b = mOriBorder.bottom+curY;
                break;
            }
            case CLICKTYPE_ZOOM: {
                curX = checkLeftToLeft( curX );
                curX = checkRightToRight( curX );
                curY = checkTopToTop( curY );
                curY = checkBottomToBottom( curY );

                l = mOriBorder.left+curX;
                t = mOriBorder.top+curY;
                r = mOriBorder.right+curX;
                b = mOriBorder.bottom+curY;
                
                // Each side grows by half the extra size; a 200 x 100 rectangle at scale 1.5
                // becomes 300 x 150, so moreW = 50 and moreH = 25.
                final float rw = r-l;
                final float rh = b-t;
                final float w = rw * scale;
                final float h = rh * scale;
                final int moreW = (int)((w-rw)/2);
                final int moreH = (int)((h-rh)/2);
                
                l -= moreW;
                if (l < 0) {
                    l = 0;
                }

                r += moreW;
                if (r > mViewWidth) {
                    r = mViewWidth;
                }
                
                t -= moreH;
                if (t < 0) {
                    t = 0;
                }

                b += moreH;
                if (b > mViewHeight) {
                    b = mViewHeight;
                }
                
                // After clamping to the view, a side shorter than 60 px is widened to 60, towards
                // right or bottom when there is room, otherwise by moving left or top back.
                if (r-l<VALID_DISC) {
                    if (l+VALID_DISC<mViewWidth) {
                        r = l+VALID_DISC;
                    } else {
                        l = r-VALID_DISC;
                    }
                }
                if (b-t<VALID_DISC) {
                    if (t+VALID_DISC<mViewHeight) {
                        b = t+VALID_DISC;
                    } else {
                        t = b-VALID_DISC;
                    }
                }
                
                break;
            }
            case CLICKTYPE_POINT_LT: {
                // The dragged corner follows the finger but stays at least VALID_DISC from the
                // opposite edge of the snapshot and inside the view; with right 500, a finger at x
                // 470 puts left at 440.
                curX = checkLeftToRight( curX );
                l = curX;
                l = l<0?0:l;
                curY = checkTopToBottom( curY );
                t = curY;
                t = t<0?0:t;
                break;
            }
            case CLICKTYPE_POINT_RT: {
                curX = checkRightToLeft( curX );
                r = curX;
                r = r>mViewWidth?mViewWidth:r;
                curY = checkTopToBottom( curY );
                t = curY;
                t = t<0?0:t;
                break;
            }
            case CLICKTYPE_POINT_RB: {
                curX = checkRightToLeft( curX );
                r = curX;
                r = r>mViewWidth?mViewWidth:r;
                curY = checkBottomToTop( curY );
                b = curY;
                b = b>mViewHeight?mViewHeight:b;
                break;
            }
            case CLICKTYPE_POINT_LB: {
                curX = checkLeftToRight( curX );
                l = curX;
                l = l<0?0:l;
                curY = checkBottomToTop( curY );
                b = curY;
                b = b>mViewHeight?mViewHeight:b;
                break;
            }
            default:
                break;
        }
        initBullseye( l, t, r, b );
        postInvalidate();
    }
    
    /**
     * The corner takes the finger's absolute position; scale 1.0 is ignored in the corner cases.
     */
    public void onTouchEventActionMovePoint( MotionEvent event ) {
        int curX = (int)event.getX();
        int curY = (int)event.getY();
        
        updateBorderWithDrag( curX, curY, 1.0f, mCurClickPoint );
    }

    /**
     * Uses the total offset from the down point, so rounding to int does not build up over many
     * moves.
     */
    public void onTouchEventActionMoveDrag( MotionEvent event ) {
        mTotalTransDist.x = event.getX() - mDownX;
        mTotalTransDist.y = event.getY() - mDownY;
        
        updateBorderWithDrag( (int)mTotalTransDist.x, (int)mTotalTransDist.y, 1.0f, CLICKTYPE_DRAG );
    }

    /**
     * The scale is 1 plus the total finger-distance change over the snapshot width; width 400 with
     * fingers going from 200 to 300 apart gives 1 + 100/400 = 1.25, so the width becomes 500, and
     * the height grows by the same factor.
     */
    private void calcTouchParams( MotionEvent event ) {
        midPoint( mCurTouchMidPoint , event );
        mCurDist = spacing( event );
        
        mScale = 1.0f + ((mTotalScaleDist+mCurDist-mDist) / (mOriBorder.right-mOriBorder.left+0.0f)); 
        mTotalScaleDist += (mCurDist - mDist);
        mDist = mCurDist;
    }
    
    public void onTouchEventActionMove_Zoom( MotionEvent event ) {

        calcTouchParams( event );

        mTotalScaleDist += (mCurDist - mDist);
        mDist = mCurDist;
        
        // The selection moves by how far the fingers' midpoint has moved since the zoom began.
        mTotalTransDist.x = mCurTouchMidPoint.x - mTouchMidPoint.x;
        mTotalTransDist.y = mCurTouchMidPoint.y - mTouchMidPoint.y;
        
        // 选区随事件改变
        updateBorderWithDrag( (int)mTotalTransDist.x, (int)mTotalTransDist.y, mScale, CLICKTYPE_ZOOM );
    }
    
    /**
     * In NONE mode moves are ignored, so a touch that started outside the rectangle changes
     * nothing.
     */
    public boolean onTouchEventActionMove( MotionEvent event ) {
        // 按住的是中辅助点，移动。
        if (TOUCH_MODE_POINT == mTouchMode) {

            onTouchEventActionMovePoint( event );
            
        } else if (TOUCH_MODE_DRAG == mTouchMode) {
            
            //拖拽
            onTouchEventActionMoveDrag( event );
            
        } else if (TOUCH_MODE_ZOOM == mTouchMode) {
            
            // 双指按下中点拖动 + 双指距离变小或变大
            onTouchEventActionMove_Zoom( event );
            
        }
        return true;
    }
    
    /**
     * The strip comes back after any gesture unless a capture is pending, and the pressed corner
     * highlight is cleared.
     */
    public boolean onTouchEventActionUp() {
        mTouchTools = false;
        mTouchMode = TOUCH_MODE_NONE;
        
        if (false == mIsCapture) {
            showToolButtons();
        }
        
        mCurClickPoint = -1;
        
        postInvalidate();
        
        return true;
    }
    
    /**
     * Lifting one finger ends the gesture; the finger still down does not resume a drag until a
     * new touch-down.
     */
    private void onTouchEventActionPointerUp() {

        mTouchMode = TOUCH_MODE_NONE;
        
        postInvalidate();
        
    }
    
    /**
     * 初始化选区
     * @param l 左
     * @param t 上
     * @param r 右
     * @param b 下
     */
    private void initBullseye( final int l, final int t, final int r, final int b ) {
        // 初始化选框
        mBorder.left = l;
        mBorder.top = t;
        mBorder.right = r;
        mBorder.bottom = b;
        
        // Corners are derived from the stored edges, so mBorder and mBullseye agree after every
        // update; no ordering of l, r, t or b is checked here.
        final int w = (mBorder.right-mBorder.left);
        final int h = (mBorder.bottom-mBorder.top);
        
        // 左上角
        mBullseye[0].x = mBorder.left;
        mBullseye[0].y = mBorder.top;
        
        // 右上角
        mBullseye[1].x = mBorder.left + w;
        mBullseye[1].y = mBorder.top;

        // 右下角
        mBullseye[2].x = mBorder.left + w;
        mBullseye[2].y = mBorder.top + h;
        
        // 左下角
        mBullseye[3].x = mBorder.left;
        mBullseye[3].y = mBorder.top + h;
        
    }
    
    /**
     * Compares squared distances with 18 * 18 = 324 to avoid a square root; the corners are
     * checked in index order and the first within range wins.
     */
    private int getClickPoint( float x, float y ) {
        
        int index = -1;
        
        // 角点的触摸判定半径为 18px
        float r2 = (RADIUS+RADIUS_EX) * (RADIUS+RADIUS_EX);
        for (int i=0; i<CIRCLE_NUMBER; i++) {
            
            if ((x - mBullseye[i].x)*(x - mBullseye[i].x) +
                (y - mBullseye[i].y)*(y - mBullseye[i].y) < r2) {
                index = i;
                return index;
            }

        }

        return index;
    }
    
    /**
     * Reads pointers 0 and 1, so it needs at least two pointers; it is called only on a
     * second-finger down and in ZOOM mode, which a pointer-up ends.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    
    /**
     * Drag offset clamp: keeps snapshot left plus offset at 0 or more; with left 30 an offset of
     * -50 becomes -30.
     */
    private int checkLeftToLeft( int x ) {
        if (mOriBorder.left+x < 0) {
            x = -mOriBorder.left;
        }
        return x;
    }
    
    /**
     * Absolute clamp for a left corner: x may not pass the snapshot's right edge minus 60.
     */
    private int checkLeftToRight( int x ) {
        if (x > mOriBorder.right-VALID_DISC) {
            x = mOriBorder.right-VALID_DISC;
        }
        return x;
    }
    
    /**
     * Absolute clamp for a right corner: x stays at least 60 right of the snapshot's left edge.
     */
    private int checkRightToLeft( int x ) {
        if (x < mOriBorder.left+VALID_DISC) {
            x = mOriBorder.left+VALID_DISC;
        }
        return x;
    }
    
    /**
     * Drag offset clamp: keeps snapshot right plus offset within mViewWidth.
     */
    private int checkRightToRight( int x ) {
        if (mOriBorder.right+x > mViewWidth) {
            x = mViewWidth-mOriBorder.right;
        }
        return x;
    }
    
    /**
     * Drag offset clamp: keeps snapshot top plus offset at 0 or more.
     */
    private int checkTopToTop( int y ) {
        if (mOriBorder.top+y < 0) {
            y = -mOriBorder.top;
        }
        return y;
    }
    
    /**
     * Absolute clamp for a top corner: y may not pass the snapshot's bottom minus 60.
     */
    private int checkTopToBottom( int y ) {
        if (y > mOriBorder.bottom-VALID_DISC) {
            y = mOriBorder.bottom-VALID_DISC;
        }
        return y;
    }
    
    /**
     * Drag offset clamp: keeps snapshot bottom plus offset within mViewHeight.
     */
    private int checkBottomToBottom( int y ) {
        if (mOriBorder.bottom+y > mViewHeight) {
            y = mViewHeight-mOriBorder.bottom;
        }
        return y;
    }
    
    /**
     * Absolute clamp for a bottom corner: y stays at least 60 below the snapshot's top.
     */
    private int checkBottomToTop( int y ) {
        if (y < mOriBorder.top+VALID_DISC) {
            y = mOriBorder.top+VALID_DISC;
        }
        return y;
    }
    
    private void hideToolButtons() {
        if (null != mScreenShotsToolButtons) {
            mScreenShotsToolButtons.setVisibility( View.INVISIBLE );
        }
    }
    
    /**
     * Centres the strip horizontally on the selection and clamps it into the view, then puts it
     * just above the selection with the normal set, else just below with the down set, else
     * centred inside it. It relies on the strip's current measured size, which is 0 before its
     * first layout.
     */
    private void showToolButtons() {
        
        if (null != mScreenShotsToolButtons) {
            
            // With the selection from 270 to 810 and a 777 px strip, l = 270 + (540 - 777) / 2 =
            // 152.
            int l = mBorder.left + (mBorder.right-mBorder.left-mScreenShotsToolButtons.getWidth())/2;
            int t = mBorder.top + (mBorder.bottom-mBorder.top-mScreenShotsToolButtons.getHeight())/2;
            
            // The right-edge clamp runs before the left one, so a strip wider than the view ends
            // at left 0.
            if (l + mScreenShotsToolButtons.getWidth() > getWidth()) {
                l = getWidth() - mScreenShotsToolButtons.getWidth();
            }
            
            if (l < 0) {
                l = 0;
            }
            
            // 箭头朝下
            if (mBorder.top - mScreenShotsToolButtons.getHeight() > 0) {
                t = mBorder.top - mScreenShotsToolButtons.getHeight();
                mScreenShotsToolButtons.setDrawable(
                        mDrawable[0], mDrawable[1], mDrawable[2],
                        mDrawable[3], mDrawable[4], mDrawable[5],
                        mDrawable[6]);
                mScreenShotsToolButtons.invalidate();
            } 
            // 箭头朝上
            else 
            if (mBorder.bottom + mScreenShotsToolButtons.getHeight() < getHeight()) {
                t = mBorder.bottom;
                mScreenShotsToolButtons.setDrawable(
                        mDownDrawable[0], mDownDrawable[1], mDownDrawable[2],
                        mDownDrawable[3], mDownDrawable[4], mDownDrawable[5],
                        mDownDrawable[6]);
                mScreenShotsToolButtons.invalidate();
            } 
            // 无箭头（文字靠近中间）
            else {
                t = mBorder.top + (mBorder.bottom-mBorder.top-mScreenShotsToolButtons.getHeight())/2;
                
                if (t + mScreenShotsToolButtons.getHeight() > getHeight()) {
                    t = getHeight() - mScreenShotsToolButtons.getHeight();
                }
                
                if (t < 0) {
                    t = 0;
                }
            }
            
            Log.d(TAG, "mScreenShotsToolButtons x = " + l );
            Log.d(TAG, "mScreenShotsToolButtons y = " + t );
    
            // Laid out at once so it shows in place now, and the margins are stored in mParam so
            // the next layout pass keeps the same spot.
            mScreenShotsToolButtons.layout(
                    l, t,
                    l + mScreenShotsToolButtons.getWidth(),
                    t + mScreenShotsToolButtons.getHeight());
            mParam.width = mScreenShotsToolButtons.getWidth();
            mParam.height= mScreenShotsToolButtons.getHeight();
            mParam.leftMargin = l;
            mParam.topMargin = t;
            mScreenShotsToolButtons.setLayoutParams( mParam );
            
            mScreenShotsToolButtons.setVisibility( View.VISIBLE );
            
            Log.d( TAG, "" + mBorder );
            
            Log.d(TAG, "mScreenShotsToolButtons w = " + mScreenShotsToolButtons.getWidth() );
            Log.d(TAG, "mScreenShotsToolButtons h = " + mScreenShotsToolButtons.getHeight() );
            
        }
        
    }
    
    /**
     * Receives the strip's button presses; ok and save capture the screen, cancel just hides the
     * strip and tells the listener.
     */
    private class ToolButtons implements ScreenShotsToolButtons.CallBack {

        @Override
        public void ok() {
            
            Log.d( TAG, "貌似点了ok?" );
            
            // The on-screen origin is compared with the view's own size; if it lies outside, a new
            // layout is requested and nothing is captured.
            if (mScreenPos[0] < 0 || mScreenPos[0] >= mViewWidth || 
                    mScreenPos[1] < 0 || mScreenPos[1] >= mViewHeight) {
                Log.d( TAG, "参数错误...." );
                requestLayout();
                return;
            }
            
            hideToolButtons();
            
            // Capture only goes ahead with at least 6 MB free on external storage; otherwise the
            // user sees a toast and the listener gets cancel.
            if (ScreenShots.getSDCardAvailSpace() < DISK_SPACE_LIMITES) {
                Toast.makeText(mContext, ERROR_STR_NOSPACE, Toast.LENGTH_LONG).show(); 
                if (null != mScreenShotListener) {
                    mScreenShotListener.cancel();
                }
            } else {
                // Hiding the overlay first and capturing 200 ms later gives the frame without
                // dimming and handles time to reach the screen.
                mIsCapture = true;
                invalidate();
                mHandler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // An existing mBitmap is reused; initShot recycles it so a new selection
                        // round takes a new capture.
                        if (null == mBitmap) {
                            mBitmap = getScreenShots(
                                    mScreenPos[0],
                                    mScreenPos[1],
                                    mScreenPos[0]+mViewWidth,
                                    mScreenPos[1]+mViewHeight
                            );
                            if (null == mBitmap) {
                                if (null != mScreenShotListener) {
                                    mScreenShotListener.cancel();
                                }
                                Toast.makeText(mContext, ERROR_STR_NOMEM, Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (null != mBitmap && null != mScreenShotListener) {
                            // The bitmap covers the view's area on screen and mBorder is in view
                            // coordinates, so the rectangle marks the chosen part of that bitmap;
                            // the listener gets the live mBorder object.
                            mScreenShotListener.shot(
                                    mBitmap,
                                    mBorder
                            );
                        }
                        mIsCapture = false;
                    }
                }, 200 );
            }
            
        }
        
        /**
         * Same flow as ok but without the free-space check, and the listener's save receives the
         * result.
         */
        @Override
        public void save() {
            
            Log.d( TAG, "貌似点了save?" );
            
            if (mScreenPos[0] < 0 || mScreenPos[0] >= mViewWidth || 
                    mScreenPos[1] < 0 || mScreenPos[1] >= mViewHeight) {
                Log.d( TAG, "参数错误...." );
                requestLayout();
                return;
            }
            
            hideToolButtons();
            
            mIsCapture = true;
            invalidate();
            
            mHandler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    if (null == mBitmap) {
                        mBitmap = getScreenShots(
                                mScreenPos[0],
                                mScreenPos[1],
                                mScreenPos[0]+mViewWidth,
                                mScreenPos[1]+mViewHeight
                        );
                        if (null == mBitmap) {
                            if (null != mScreenShotListener) {
                                mScreenShotListener.cancel();
                            }
                            Toast.makeText(mContext, ERROR_STR_NOMEM, Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (null != mBitmap && null != mScreenShotListener) {
                        mScreenShotListener.save(
                                mBitmap,
                                mBorder
                        );
                    }
                    mIsCapture = false;
                }
            }, 200 );
            
        }
        
        @Override
        public void cancel() {
            
            hideToolButtons();
            
            if (null != mScreenShotListener) {
                mScreenShotListener.cancel();
            }
            
            Log.d( TAG, "貌似点了cancel?" );
            
        }

        @Override
        public void onTouch() {
            // Keeps the next touch-down from hiding the strip while it is being pressed.
            mTouchTools = true;
        }
        
    }
    
    /**
     * With an odd hardware rotation (90 or 270) the display rotation is combined with it modulo 4;
     * otherwise it is used as is. The result is turned into 360 minus the angle, so hw 1 with
     * ROTATION_0 gives 270 and ROTATION_180 gives 180.
     */
    private float getDegreesForRotation(int value) {
        switch (mHardwareRotation % 2 != 0 ? (mHardwareRotation + value) % 4 : value) {
            case Surface.ROTATION_90:
                return 360f - 90f;
            case Surface.ROTATION_180:
                return 360f - 180f;
            case Surface.ROTATION_270:
                return 360f - 270f;
        }
        return 0f;
    }
    
    /**
     * Takes a full screenshot in the device's native orientation, rotates it to the display
     * orientation and crops it to l, t, r, b; returns null when capture, rotation or crop fails.
     */
    @SuppressLint("NewApi")
    private Bitmap getScreenShots(int l, int t, int r, int b) {
        Bitmap bmRot = null;
        
        // Rotate under some conditions (to be able to perform a
        // real "native-orientation" screenshot).
        mDisplay.getRealMetrics(mDisplayMetrics);
        float[] dims = {mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels};
        float degrees = getDegreesForRotation(mDisplay.getRotation());
        boolean requiresRotation = (degrees > 0);
        // Rotating the real display size by minus the angle and taking absolute values gives the
        // native size; a 1920 x 1080 display at 270 degrees becomes 1080 x 1920.
        if (requiresRotation) {
            // Get the dimensions of the device in its native orientation
            mDisplayMatrix.reset();
            mDisplayMatrix.preRotate(-degrees);
            mDisplayMatrix.mapPoints(dims);
            dims[0] = Math.abs(dims[0]);
            dims[1] = Math.abs(dims[1]);
        }
        Bitmap oScreenBm = getScreenShot( (int)dims[0], (int)dims[1] );

        
        if (null == oScreenBm) {
            Log.d( TAG, "get screen shot error  !!" );
            return null;
        }
        
        if (requiresRotation) {
            // rotaingImageView recycles the source when it makes a new bitmap; on failure it
            // returns null and the source is recycled here.
            bmRot = rotaingImageView( (int)degrees, oScreenBm );
            
            if (null == bmRot) {
                oScreenBm.recycle();
                return null;
            }
            
        } else {
            bmRot = oScreenBm;
        }
        
        Bitmap bm = null;
        // A region covering the whole display is returned uncropped.
        if (l==0 && t==0
            && r==mDisplay.getWidth() && b==mDisplay.getHeight()) {
            bm = bmRot;
            
        } else {
            Log.d( TAG, "screenshot ==  bmRot" + "width == " + bmRot.getWidth() + " bmRot" + "height == " + bmRot.getHeight() + "left == " + l + " top == " + t + " right == " + r + " bottom == " + b );
            
            // The original may already be recycled by the rotation, so it is checked before its
            // size is logged.
            if (oScreenBm != null && !oScreenBm.isRecycled()) {
                Log.d( TAG, "screenshot == " + "oScreenBm" + "width == " + oScreenBm.getWidth() + " height == " + oScreenBm.getHeight() + " dims[0] == " + dims[0] + " dims[1] == " + dims[1]);
            }
            
            // Width and height are cut to the bitmap when the region runs past it; with a
            // 1080-wide bitmap, l 0 and r 1100, w becomes 1080.
            int h = (b > bmRot.getHeight())?(bmRot.getHeight()-t):(b-t);
            int w = (r > bmRot.getWidth())?(bmRot.getWidth()-l):(r-l);
            
            try {
                
                bm = Bitmap.createBitmap(
                        bmRot,
                        l,
                        t,
                        w,
                        h );
                
            } catch (Exception e) {
                Log.d( TAG, "get screen shot error 0 !!" );
            } catch (OutOfMemoryError e) {
                Log.d( TAG, "get screen shot error 1 !!" );
            }
    
            // createBitmap can hand back the source itself; it is recycled only when a separate
            // crop was made, and also when the crop failed and bm is null.
            if (bm != bmRot) {
                bmRot.recycle();
            }
            
        }
    
        
        return bm;
    }
    
    /**
     * Rotates the whole bitmap by angle with filtering and recycles the input once a different
     * bitmap is returned; on failure it returns null and leaves the input alone.
     */
    private Bitmap rotaingImageView(int angle, Bitmap bitmap) {

        Bitmap resizedBitmap = null;

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (resizedBitmap != bitmap && bitmap != null
                    && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            Log.d(TAG, "get screen shot error 2 !!");
        } catch (OutOfMemoryError e) {
            Log.d(TAG, "get screen shot error 3 !!");
        }

        return resizedBitmap;
    }
    
    /**
     * @return 系统存储空间，为byte,反馈大概是大尺寸的容量
     */
    public static long getSystemAvailSpace() {
        // Free bytes on the system partition as available blocks times block size; the totals are
        // only logged.
        File root = Environment.getRootDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();

        Log.d("","block大小:"+ blockSize+",block数目:"+ blockCount+",总大小:"+blockSize*blockCount/1024+"KB");
        Log.d("","可用的block数目：:"+ availCount+",可用大小:"+availCount*blockSize/1024+"KB");

        return blockSize * availCount;
    }
    
    /**
     * @return SDCard存储空间，为byte,反馈大概是小尺寸的容量
     */
    public static long getSDCardAvailSpace() {
        // Free bytes on external storage, or 0 when it is not mounted, which makes ok() refuse the
        // capture.
        String sdcard = Environment.getExternalStorageState();
        long result = 0;
        if(Environment.MEDIA_MOUNTED.equals(sdcard)) {
            File path = Environment.getExternalStorageDirectory(); 
            StatFs sf = new StatFs(path.getPath()); 
            long blockSize = sf.getBlockSize(); 
            long blockCount = sf.getBlockCount(); 
            long availCount = sf.getAvailableBlocks(); 
            
            Log.d("","block大小:"+ blockSize+",block数目:"+ blockCount+",总大小:"+blockSize*blockCount/1024+"KB");
            Log.d("","可用的block数目：:"+ availCount+",剩余空间:"+availCount*blockSize/1024+"KB");
            
            result = availCount * blockSize;
        }
        
        
        return result; 
    }
    
    /**
     * 强制保存屏幕
     */
    public void saveImage() {
        // Capture started from code: same checks and flow as ToolButtons.save, except it does not
        // hide the tool strip, and the listener's save receives the result.
        Log.d( TAG, "貌似点了save?" );
        
        if (mScreenPos[0] < 0 || mScreenPos[0] >= mViewWidth || 
                mScreenPos[1] < 0 || mScreenPos[1] >= mViewHeight) {
            Log.d( TAG, "参数错误...." );
            requestLayout();
            return;
        }
        
        mIsCapture = true;
        invalidate();
        
        mHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                if (null == mBitmap) {
                    mBitmap = getScreenShots(
                            mScreenPos[0],
                            mScreenPos[1],
                            mScreenPos[0]+mViewWidth,
                            mScreenPos[1]+mViewHeight
                    );
                    if (null == mBitmap) {
                        if (null != mScreenShotListener) {
                            mScreenShotListener.cancel();
                        }
                        Toast.makeText(mContext, ERROR_STR_NOMEM, Toast.LENGTH_SHORT).show();
                    }
                }
                if (null != mBitmap && null != mScreenShotListener) {
                    mScreenShotListener.save(
                            mBitmap,
                            mBorder
                    );
                }
                mIsCapture = false;
            }
        }, 200 );
        
    }
}
