package com.gardebex.timepickview.flip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gardebex.mingming.k7utils.BitmapUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.mingming.k7utils.ReflectUtils;

import java.io.File;

/**
 * 上下翻页切换效果的视图实现.
 *
 */
public class FlipDoubleView extends View {

    private static final String TAG = "FlipDoubleView";

    public static final int FLIP_DIRECT_NEXT = 0;
    public static final int FLIP_DIRECT_PREV = 1;

    // 前后图像的背景颜色，应该和切换时使用的背景一致
    private static final int FLIP_IMAGE_BK_COLOR = Color.TRANSPARENT;
    // View私有标记中的脏区掩码
    private static final int PFLAG_DIRTY_MASK = 0x00600000;
    // 切换向后 时翻转角度
    private static final float FLIP_NEXT_HALF = -90.0f;
    // 切换向前 时翻转角度
    private static final float FLIP_PREV_HALF = 90.0f;
    // 翻转式覆盖大小X正负测不要切的太小，这个越大翻转越平滑
    private static final float OVERRANGE_FACTOR_X = 0.2f;
    // 翻转式覆盖大小Y正负测不要切的太小，这个越大翻转越平滑
    private static final float OVERRANGE_FACTOR_Y = 0.0f;

    // 通过反射获得方法对应的参数类型
    private static Class<?>[] mCreateSnapshotParamsClass = {
        Bitmap.Config.class,
        int.class,
        boolean.class
    };

    // 前后帧对应的快照
    private Bitmap mBmpFront;
    private Bitmap mBmpBack;
    // 翻转方向类型
    private int mFlipDirect;
    // 当前卷动的角度
    private float mFlipAngle;

    // 本View在根View中的位置
    private int[] mLocalInRoot;
    // 区域
    private Rect mClipRect;

    // 回调接口
    private FlipDoubleViewCallback mCallback;

    // 内部使用的一些成员变量
    private Camera mCamera;
    private Matrix mMatrix;
    private Paint mPaint;
    // 用于截图的canvas
    private Canvas mCaptureCanvas;

    /** @see View#View(Context) */
    public FlipDoubleView(Context context) {
        this(context, null);
    }

    /** @see View#View(Context, AttributeSet) */
    public FlipDoubleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** @see View#View(Context, AttributeSet, int) */
    public FlipDoubleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 初始化
        init();
    }

    // 初始化
    private void init() {
        // 初始为空，使用时需重新设置
        mBmpFront = null;
        mBmpBack = null;

        // 默认为向后翻转
        mFlipDirect = FLIP_DIRECT_NEXT;
        // 开始0度
        mFlipAngle = 0;

        // 位置存贮
        mLocalInRoot = new int[2];
        mClipRect = new Rect();

        // 无效值
        mCallback = null;

        // 创建对象
        mCamera = new Camera();
        mMatrix = new Matrix();
        mPaint = new Paint();

        // 用于截快照
        mCaptureCanvas = new Canvas();

        // 高质量渲染
        setHighQuality(true);
    }

    /** @see View#onDraw(Canvas) */
    @Override
    protected void onDraw(Canvas canvas) {
        // 将截屏后的快照贴图到画布上
        if (FLIP_DIRECT_PREV == mFlipDirect) {
            // Any direction value other than FLIP_DIRECT_PREV is drawn as a NEXT flip.
            drawInFlipPrev(canvas);
        } else {
            drawInFlipNext(canvas);
        }
    }

    // 向后切换
    private void drawInFlipNext(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout gives the view a size.
        if ((width <= 0) || (height <= 0) || (null == canvas)) {
            return;
        }

        // Both snapshots must exist; prepareFlip, or buildFlipImage followed by captureFlipImage,
        // supplies them.
        if ((null == mBmpFront) || mBmpFront.isRecycled()
        || (null == mBmpBack) || mBmpBack.isRecycled()) {
            L.d(TAG, "flip image is invalid, can't draw !!");
            return;
        }

        // 画布中心点，注意clipRect的区域
        float hw = width / 2.0f;
        float hh = height / 2.0f;

        // 绘制上下时要加上超出部分，覆盖掉边缘，关键要有一个区域覆盖两张图
        // 以此来消除加长的背景
        float overRangeX = (width * OVERRANGE_FACTOR_X);
        // 这个地方默认不用修正，因为一般在上下方向不用多绘制一部分内容
        float overRangeY = (height * OVERRANGE_FACTOR_Y);

        // 要分2种情形
        if (mFlipAngle > FLIP_NEXT_HALF) {
            // 前半段绘制，还未到最高点
            // 绘制背景，上半部分一张图(原图上半)
            canvas.save();
            canvas.clipRect(0.0f, 0.0f, width, hh);
            mMatrix.reset();
            canvas.drawBitmap(mBmpBack, mMatrix, mPaint);
            canvas.restore();

            // 背景下半部分一张图(原图下半)
            canvas.save();
            canvas.clipRect(0.0f, hh, width, height);
            mMatrix.reset();
            canvas.drawBitmap(mBmpFront, mMatrix, mPaint);
            canvas.restore();

            // 上半部翻转
            canvas.save();
            // The clip is intersected with the current one, so the flap may draw past the view's
            // width by overRangeX on each side where the parent's clip allows it. Perspective makes the near edge of
            // the rotated half wider than the view. With a width of 200 that is 40 px on each
            // side.
            canvas.clipRect(0.0f - overRangeX, 0.0f - overRangeY, width + overRangeX, hh);
            mCamera.save();
            mCamera.rotateX(mFlipAngle);
            // 获取矩阵即可
            mCamera.getMatrix(mMatrix);
            mCamera.restore();
            // 以中上下，缩放中心移到原点操作
            mMatrix.preTranslate(-hw, -hh);
            mMatrix.postTranslate(hw, hh);
            // Drawn last so the flap covers both background halves. The whole bitmap is drawn, and
            // the clip keeps only its top half.
            canvas.drawBitmap(mBmpFront, mMatrix, mPaint);
            canvas.restore();

        } else {
            // FLIP_NEXT_HALF
            // 绘制背景，上半部分一张图(后人翻到的反面)
            canvas.save();
            canvas.clipRect(0.0f, 0.0f, width, hh);
            mMatrix.reset();
            canvas.drawBitmap(mBmpBack, mMatrix, mPaint);
            canvas.restore();

            // 背景下半部分一张图
            canvas.save();
            canvas.clipRect(0.0f, hh, width, height);
            mMatrix.reset();
            canvas.drawBitmap(mBmpFront, mMatrix, mPaint);
            canvas.restore();

            // 下半部翻转
            canvas.save();
            // 这里要加上图用flip角度区分区域，先画出来的才显示在上层，Front在下半部翻转半张图后，会盖住前半张图上区的，所以这里clip要区分
            canvas.clipRect(0.0f - overRangeX, hh, width + overRangeX, height + overRangeY);
            mCamera.save();
            // 在翻越过半时(即越过FLIP_NEXT_HALF)，要加上
            // 180度才回归原始正面
            mCamera.rotateX(180 + mFlipAngle);
            // 获取矩阵即可
            mCamera.getMatrix(mMatrix);
            mCamera.restore();
            // 以中上下，缩放中心移到原点操作
            mMatrix.preTranslate(-hw, -hh);
            mMatrix.postTranslate(hw, hh);
            canvas.drawBitmap(mBmpBack, mMatrix, mPaint);
            canvas.restore();
        }
    }

    // 向前切换
    private void drawInFlipPrev(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if ((width <= 0) || (height <= 0) || (null == canvas)) {
            return;
        }

        if ((null == mBmpFront) || mBmpFront.isRecycled()
        || (null == mBmpBack) || mBmpBack.isRecycled()) {
            L.d(TAG, "flip image is invalid, can't draw !!");
            return;
        }

        // 画布中心点
        float hw = width / 2.0f;
        float hh = height / 2.0f;

        // 绘制上下时要加上超出部分，覆盖掉边缘，关键要有一个区域覆盖两张图
        // 以此来消除加长的背景
        float overRangeX = (width * OVERRANGE_FACTOR_X);
        // 这个地方默认不用修正，因为一般在上下方向不用多绘制一部分内容
        float overRangeY = (height * OVERRANGE_FACTOR_Y);

        // 要分2种情形
        if (mFlipAngle < FLIP_PREV_HALF) {
            // 前半段绘制，还未到最高点
            // 绘制背景，上半部分一张图(原图上半)
            canvas.save();
            canvas.clipRect(0.0f, 0.0f, width, hh);
            mMatrix.reset();
            canvas.drawBitmap(mBmpFront, mMatrix, mPaint);
            canvas.restore();

            // 背景下半部分一张图(原图下半)
            canvas.save();
            canvas.clipRect(0.0f, hh, width, height);
            mMatrix.reset();
            canvas.drawBitmap(mBmpBack, mMatrix, mPaint);
            canvas.restore();

            // 下半部翻转
            canvas.save();
            // 这里要加上图用flip角度区分区域，先画出来的才显示在上层，Front在下半部翻转半张图后，会盖住前半张图上区的，所以这里clip要区分
            canvas.clipRect(0.0f - overRangeX, hh, width + overRangeX, height + overRangeY);
            mCamera.save();
            mCamera.rotateX(mFlipAngle);
            // 获取矩阵即可
            mCamera.getMatrix(mMatrix);
            mCamera.restore();
            // 以中上下，缩放中心移到原点操作
            mMatrix.preTranslate(-hw, -hh);
            mMatrix.postTranslate(hw, hh);
            canvas.drawBitmap(mBmpFront, mMatrix, mPaint);
            canvas.restore();

        } else {
            // FLIP_PREV_HALF
            // 绘制背景，上半部分一张图(原图上半)
            canvas.save();
            canvas.clipRect(0.0f, 0.0f, width, hh);
            mMatrix.reset();
            canvas.drawBitmap(mBmpFront, mMatrix, mPaint);
            canvas.restore();

            // 背景下半部分一张图，走到正面
            canvas.save();
            canvas.clipRect(0.0f, hh, width, height);
            mMatrix.reset();
            canvas.drawBitmap(mBmpBack, mMatrix, mPaint);
            canvas.restore();

            // 上半部翻转
            canvas.save();
            canvas.clipRect(0.0f - overRangeX, 0.0f - overRangeY, width + overRangeX, hh);
            mCamera.save();
            // 在翻越过半时(即越过FLIP_PREV_HALF)，要减去
            // 180度才回归原始正面
            mCamera.rotateX(mFlipAngle - 180);
            // 获取矩阵即可
            mCamera.getMatrix(mMatrix);
            mCamera.restore();
            // 以中上下，缩放中心移到原点操作
            mMatrix.preTranslate(-hw, -hh);
            mMatrix.postTranslate(hw, hh);
            canvas.drawBitmap(mBmpBack, mMatrix, mPaint);
            canvas.restore();
        }
    }

    /**
     * 卷动图片.
     * @param angle 翻转角度(0-180)
     */
    public void setFlipAngle(float angle) {
        // 设置当前目标翻转角度
        flipView(angle);
    }

    /**
     * 设置翻页滚方向.
     * @param direct 方向类型
     */
    public void setFlipDirect(int direct) {
        // 设置方向类型
        mFlipDirect = direct;
    }

    /**
     * 设置翻页卷轴的质量.
     * @param flag 质量标记
     */
    public void setHighQuality(boolean flag) {
        // 抗锯齿
        mPaint.setAntiAlias(flag);

        // 过滤处理，高质量
        mPaint.setFilterBitmap(flag);
    }

    /**
     * 设置回调接口.
     * @param callback 回调接口
     */
    public void setFlipDoubleViewCallback(FlipDoubleViewCallback callback) {
        // With null, flipView falls back to invalidating the parent directly.
        mCallback = callback;
    }

    /**
     * 获取当前翻转角度.
     * @return 翻转角度
     */
    public float getFlipAngle() {
        // 返回当前价值
        return mFlipAngle;
    }

    /**
     * 获取当前翻转方向.
     * @return 翻转方向
     */
    public int getFlipDirect() {
        // 返回翻转方向
        return mFlipDirect;
    }

    /**
     * 获取翻页的图像.
     * @param front true: 前帧图像, false: 后帧图像
     * @return 翻转图像
     */
    public Bitmap getFlipImage(boolean front) {
        // 前后顺序指的时前后帧
        return (front ? mBmpFront : mBmpBack);
    }

    /**
     * 准备翻页动画.
     * @param direct 方向类型
     * @param frontView 要被隐藏的前帧视图
     * @param backView 隐藏后要显示的视图
     */
    public void prepareFlip(int direct, View frontView, View backView) {
        // 若翻页图无效，也需要重置翻页图
        if (!checkFlipImage(true) || !checkFlipImage(false)) {
            // Runs only when a snapshot is missing or recycled. New bitmaps take frontView's size,
            // and valid bitmaps of another size are kept. backView is drawn into a bitmap of that
            // same size.
            buildFlipImage(frontView.getWidth(), frontView.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // 截取相关图片内容，需要用到动画操作的view（前后两帧）
        captureFlipImage(frontView, true);
        // Capture needs the bitmaps built above. If the build was skipped, capture only logs and
        // returns.
        captureFlipImage(backView, false);

        // 初始化其它参数
        setFlipDirect(direct);
        // The direction is set first, so the redraw triggered by the angle already uses it.
        setFlipAngle(0);
    }

    /**
     * 创建翻页图.
     * @param width 宽度
     * @param height 高度
     * @param config 图片配置
     */
    public void buildFlipImage(int width, int height, Bitmap.Config config) {
        buildFlipImage(width, height, config, true);
        buildFlipImage(width, height, config, false);
    }

    /**
     * 创建翻页图(内部单张).
     * @param width 宽度
     * @param height 高度
     * @param config 图片配置
     * @param front true: 前帧图像, false: 后帧图像
     */
    public void buildFlipImage(int width, int height, Bitmap.Config config, boolean front) {
        // Sizes of 1 pixel or less are skipped, leaving any earlier bitmap in place.
        if ((width <= 1) || (height <= 1)) {
            // 尺寸过小则不创建
            L.d(TAG, "build flip image size invalid !!");
            return;
        }

        boolean rebuild = false;
        Bitmap bmpOld = (front ? mBmpFront : mBmpBack);
        // 判断是否需要重建bitmap
        if ((null == bmpOld)
        || bmpOld.isRecycled()
        || (bmpOld.getWidth() != width)
        || (bmpOld.getHeight() != height)
        || (bmpOld.getConfig() != config)) {
            // A bitmap is reused only if its size and config match exactly; otherwise it is freed
            // and replaced.
            rebuild = true;
        } else {
            rebuild = false;
        }
        if (rebuild) {
            // 释放掉翻页图
            freeFlipImage(front);
            Bitmap bmp = BitmapUtils.createBitmap(width, height, config);
            // 设置density
            Resources res = getResources();
            if ((null != res) && (null != bmp)) {
                // Matching the screen density keeps drawBitmap from rescaling the snapshot.
                bmp.setDensity(res.getDisplayMetrics().densityDpi);
            }
            if (front) {
                mBmpFront = bmp;
            } else {
                mBmpBack = bmp;
            }
        }
    }

    /**
     * 释放翻页图(内部有判断是否为空).
     * @param front true: 前帧图像, false: 后帧图像
     */
    public void freeFlipImage(boolean front) {
        if (front) {
            BitmapUtils.freeBitmap(mBmpFront);
            // Clearing the field makes checkFlipImage report the slot as invalid after freeing.
            mBmpFront = null;
        } else {
            BitmapUtils.freeBitmap(mBmpBack);
            mBmpBack = null;
        }
    }

    /**
     * 释放翻页图(两张都释放).
     */
    public void freeFlipImage() {
        freeFlipImage(true);
        freeFlipImage(false);
    }

    /**
     * 交换翻页图的前后图.
     */
    public void swapFlipImage() {
        // Only references are exchanged; no pixels are copied.
        Bitmap bmp = mBmpFront;
        mBmpFront = mBmpBack;
        mBmpBack = bmp;
    }

    /**
     * 检查翻页图是否有效.
     * @param front true: 前帧图像, false: 后帧图像
     * @return true: 有效; false: 无效
     */
    public boolean checkFlipImage(boolean front) {
        // 前后顺序指的时前后帧
        Bitmap image = getFlipImage(front);
        // Valid means present and not recycled; the size is not checked.
        return ((null != image) && !image.isRecycled());
    }

    /**
     * 创建一个截屏.
     * @param view 目标view
     * @param bmpConfig 快照的图片风格
     * @param backgroundColor 如果需要创建一个带背景色的快照屏，设置该参数，否则为0
     * @param skipChildren 快照屏创建时是否丢弃子控件
     * @return 快照
     */
    private Bitmap createSnapshot(View view, Bitmap.Config bmpConfig, int backgroundColor, boolean skipChildren) {
        return (Bitmap)ReflectUtils.invokeMethod(
                View.class,
                view,
                "createSnapshot",
                mCreateSnapshotParamsClass,
                bmpConfig,
                backgroundColor,
                skipChildren);
    }

    /**
     * 获取私有的flag.
     * @param view 目标view
     * @return flag值
     */
    private int getViewPrivateFlags(View view) {
        // 获取对应的值
        Integer nValue = (Integer)ReflectUtils.getFieldObject(View.class, view, "mPrivateFlags");
        return nValue.intValue();
    }

    /**
     * 设置私有的flag.
     * @param view 目标view
     * @param flag 私有flag值
     */
    protected void setViewPrivateFlags(View view, int flag) {
        ReflectUtils.setFieldObject(View.class, view, "mPrivateFlags", flag);
    }

    /**
     * 捕获view的快照给对应的store image，作为翻页动画中快照.
     * @param targetView 要捕获快照的view
     * @param front true: 前帧图像, false: 后帧图像
     */
    public void captureFlipImage(View targetView, boolean front) {
        if (null == targetView) {
            L.d(TAG, "catpure filp image failed: target view null !");
            return;
        }

        // 得到可以使用的store image
        Bitmap image = getFlipImage(front);
        if (null == image || image.isRecycled()) {
            L.d(TAG, "catpure filp image part1 failed: store image null !");
            return;
        }

        // 更新背景图，清空原背景图
        image.eraseColor(FLIP_IMAGE_BK_COLOR);
        // 重置画布图像
        mCaptureCanvas.setBitmap(image);

        // 如果有滑动，先计算滚动位置，再将画布逆向移动
        targetView.computeScroll();
        // computeScroll first updates any running scroller, so the offsets read here are current.
        // A parent normally applies the -scroll translation before calling draw. Calling draw
        // directly means doing that translation here, so the visible part lands at 0,0.
        int scrollX = targetView.getScrollX();
        int scrollY = targetView.getScrollY();

        // 保持现场
        int nSaveID = mCaptureCanvas.save();
        // Translate the canvas to the current position of the target.
        mCaptureCanvas.translate(-scrollX, -scrollY);
        // 原点配置到目标画布中
        // store image坐标为0,0
        targetView.draw(mCaptureCanvas);
        // 现场还原
        mCaptureCanvas.restoreToCount(nSaveID);

        // 重置画布图像(内部要处理空)
        mCaptureCanvas.setBitmap(null);
    }

    /**
     * 转储图片到文件.
     * @param image 待转储的图片
     */
    public static void debugDumpImage(Bitmap image) {
        debugDumpImage(image, "/mnt/sdcard/dump");
    }

    /**
     * 转储图片到文件.
     * @param image 待转储的图片
     * @param pathPrefix 存储路径前缀
     */
    public static void debugDumpImage(Bitmap image, String pathPrefix) {
        // Each dump gets a name from the current time in milliseconds, so repeated dumps get
        // separate files.
        String path = pathPrefix + File.separator + System.currentTimeMillis() + ".png";
        BitmapUtils.saveBitmapToFile(image, Bitmap.CompressFormat.PNG, path);
    }

    /**
     * 翻转卷轴的主体函数.
     * @param angle 翻转角度(0-180)
     */
    public void flipView(float angle) {
        // 激活父View的重刷
        mFlipAngle = angle;
        // 重刷时要修正区域，不然上下显示不完整
        int overRangeX = (int)(getWidth() * OVERRANGE_FACTOR_X);
        int overRangeY = (int)(getHeight() * OVERRANGE_FACTOR_Y);

        // 重绘
        if (null != mCallback) {
            // The callback receives the plain bounds plus the margins and does the widening
            // itself.
            mCallback.onParentInvalidate(this, getLeft(), getTop(), getRight(), getBottom(), overRangeX, overRangeY);
        } else {
            // 激活父容器重绘
            View root = null;
            try {
                // The parent of a root view is not a View, so the cast can fail. root then stays
                // null, and only this view is invalidated.
                root = (View)getParent();
            } catch (Exception e) {
                e.printStackTrace();
                root = null;
            }

            // 这个地方注意修正有效区域，否则会绘制不完整
            if (null != root) {
                // The rect is widened because the flap draws beyond this view's bounds. With a
                // width of 200 the parent redraws 40 px more on each side. OVERRANGE_FACTOR_Y of 0
                // adds nothing vertically.
                root.invalidate(getLeft() - overRangeX, getTop() - overRangeY, getRight() + overRangeX, getBottom() + overRangeY);
            } else {
                invalidate();
            }
        }

        // This view itself is always invalidated, whichever path ran above.
        invalidate();
    }

    /**
     * 使用到的父View的回调接口.
     *
     */
    public interface FlipDoubleViewCallback {
        /**
         * 激活父View的重刷.
         * @param view 翻页view
         * @param left 卷轴的left范围
         * @param top 卷轴的top范围
         * @param right 卷轴的right范围
         * @param bottom 卷轴的bottom范围
         * @param overRangeX 卷轴的X方向额外修正区域
         * @param overRangeY 卷轴的Y方向额外修正区域
         */
        public void onParentInvalidate(FlipDoubleView view, int left, int top, int right, int bottom, int overRangeX, int overRangeY);
    }
}
