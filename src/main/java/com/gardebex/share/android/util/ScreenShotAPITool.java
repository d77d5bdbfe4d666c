/*
 * Connects a ScreenShots view to saving its pictures. The constructor hides that view and
 * registers an inner listener; its shot and save callbacks go to saveBitMap, which crops the
 * bitmap to the reported rectangle, hides the view, writes a JPEG named by the current time to the
 * internal picture directory or else the external one, recycles the bitmap and reports the path
 * through OnScreenShotListener. A cancel callback, or no writable storage, reports onScreenFailed
 * instead. A listener must be set before any callback arrives, because both outcomes call it
 * without a null check.
 */
package com.gardebex.share.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.videoteam.screenshot.ScreenShotListener;
import com.gardebex.videoteam.screenshot.ScreenShots;
import com.gardebex.videoteam.utils.ImageUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;

import java.io.File;

public class ScreenShotAPITool {

    private static String TAG = "ScreenShotAPITool";

    private Activity mActivity = null;

    //截图工具
    private ScreenShots mScreenShots = null;

    /**
     * screenShots must not be null, as it is used right away; the listener given here can later be
     * replaced by setOnScreenShotCallback.
     */
    public ScreenShotAPITool(Activity activity, final ScreenShots screenShots, final OnScreenShotListener listener) {
        mActivity = activity;
        mScreenShots = screenShots;
        mListener = listener;

        mScreenShots.setVisibility(View.INVISIBLE);
        mScreenShots.setScreenShotListener(new MyScreenShotListener());
    }

    private OnScreenShotListener mListener;

    public void setOnScreenShotCallback(OnScreenShotListener listener) {

        mListener = listener;
    }

    /**
     * Showing means the wrapped view is VISIBLE; the constructor starts it INVISIBLE.
     */
    public boolean screenShotsIsShowing() {
        return mScreenShots != null && mScreenShots.getVisibility() == View.VISIBLE;
    }

    public void enableScreenShots(int left, int top, int right, int bottom) {
        if (mScreenShots != null) {
            mScreenShots.setPos(left, top, right, bottom);
            enableScreenShots();
        }
    }

    public void enableScreenShots() {

    }

    public void disEnableScreenShots(boolean isBitmapNew) {

        // Recycles only when the caller says the bitmap is a fresh one, but hides the view either
        // way.
        if (mScreenShots != null && isBitmapNew) {
            mScreenShots.recycle();
        }
        if (mScreenShots != null)
            mScreenShots.setVisibility(View.INVISIBLE);
    }

    public final void notifyMediaCenterUpdate(Context context, String filepath) {
        if (context != null && filepath != null) {
            // Asks the media scanner to index the file so it appears in media apps; a null context
            // or path does nothing.
            String filename = "file:///" + filepath;
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filename));
            context.sendBroadcast(intent);
        }
    }


    private void videoplayerPause() {
    }

    private void videoplayerResume() {
    }

    private void videoplayerChangePauseStatus() {
    }

    public void setOnDisableScreenTouch(DisableScreenTouch l) {
        mDisableScreenTouch = l;
    }

    private DisableScreenTouch mDisableScreenTouch;

    /**
     * shot and save lead to the same saving path and differ only in the mode value; cancel drops
     * the capture.
     */
    private class MyScreenShotListener implements ScreenShotListener {

        @Override
        public void shot(Bitmap bitmap, Rect r) {
            saveBitMap(bitmap, r, 0);
        }

        @Override
        public void save(Bitmap bitmap, Rect r) {
            saveBitMap(bitmap, r, 1);
        }

        @Override
        public void cancel() {
            cancleScreenShots();
        }
    }

    private void saveBitMap(Bitmap bitmap, Rect r, int mode) {
        // savebitmap
        int x = r.left;
        int y = r.top;
        // Width and height are one less than the rectangle's, e.g. a rect from 0 to 100 gives a
        // 99-pixel crop starting at x 0.
        int w = r.right - r.left - 1;
        int h = r.bottom - r.top - 1;

        // createBitmap can return the source itself when the crop covers the whole bitmap, which
        // is why later steps compare b with bitmap.
        Bitmap b = Bitmap.createBitmap(bitmap, x, y, w, h);
        Bitmap.CompressFormat format;
        String expandedName = ".jpg";
        if (".jpg".equals(expandedName)) {
            format = Bitmap.CompressFormat.JPEG;
        } else {
            format = Bitmap.CompressFormat.PNG;
        }
        disEnableScreenShots(b != bitmap); //收藏模式 有可能返回的bitmap并不是在屏bitmap，这时候需要回收bitmap

        // Internal storage is tried first, external only when internal is not writable.
        if (SDCardTool.isInternalSdCardWritable()) {
            // The file name is the current time in milliseconds; it is also passed to the listener
            // without the extension.
            String name = System.currentTimeMillis() + "";
            String filePath1 =
                    AppConstant.PICTURE_PATH_INTERNAL_SDCARD + File.separator + name + ".jpg";
            File path1 = new File(AppConstant.PICTURE_PATH_INTERNAL_SDCARD);
            if (!path1.exists()) {
                path1.mkdirs();
            }
            L.i(TAG, "filePath1 ------------------>" + filePath1);
            if (ImageUtils.saveBitmap(filePath1, b, format)) {
            }
            // The cropped copy is recycled after writing; when no copy was made, the view's own
            // bitmap is recycled through it instead.
            if (b != bitmap) {
                b.recycle();
            } else {
                if (mScreenShots != null)
                    mScreenShots.recycle();
            }
            mListener.onScreenImage(filePath1, name);
        } else if (SDCardTool.isExternalSdCardWritable()) {
            String name = System.currentTimeMillis() + "";
            String filePath1 =
                    AppConstant.PICTURE_PATH_EXTERNAL_SDCARD + File.separator + name + ".jpg";
            File path1 = new File(AppConstant.PICTURE_PATH_EXTERNAL_SDCARD);
            if (!path1.exists()) {
                path1.mkdirs();
            }
            L.i(TAG, "filePath2 ------------------>" + filePath1);
            if (ImageUtils.saveBitmap(filePath1, b, format)) {
            }
            if (b != bitmap) {
                b.recycle();
            } else {
                if (mScreenShots != null)
                    mScreenShots.recycle();
            }
            mListener.onScreenImage(filePath1, name);
        } else {
            // With neither storage writable, the listener is told of failure and a toast says
            // there is not enough space to save the picture.
            mListener.onScreenFailed();
            T.getInstance(mActivity).s("磁盘空间不足，无法保存图片！");
        }
    }

    /**
     * Recycles the view's bitmap, hides the view and reports failure; the view's cancel callback
     * runs it too.
     */
    public void cancleScreenShots() {
        disEnableScreenShots(true);
        mListener.onScreenFailed();
    }


    /**
     * onScreenImage receives the saved file's full path and its time-based name without extension.
     */
    public interface OnScreenShotListener {

        void onScreenImage(String imagePath, String imageName);

        /**
         * 对触发了截屏后没截屏的恢复
         */
        void onScreenFailed();
    }


    public interface DisableScreenTouch {
        void disableScreenTouch();
    }

}
