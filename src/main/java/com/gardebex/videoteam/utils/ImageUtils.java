package com.gardebex.videoteam.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.gardebex.videoteam.screenshot.ScreenShotUtils;

/**
 * 图片工具: decoding scaled down, thumbnails, saving.
 */
public class ImageUtils {

    /**
     * Decodes the file at no more than about the asked size (a power-of-two sample).
     */
    public static Bitmap getScaleBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture cut and scaled to exactly width x height. */
    public static Bitmap loadImgThumbnail(String path, int width, int height) {
        Bitmap bitmap = getScaleBitmap(path, width, height);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static boolean saveBitmap(String savePath, Bitmap bmp, Bitmap.CompressFormat format) {
        return ScreenShotUtils.saveBitmap(savePath, bmp, format);
    }
}
