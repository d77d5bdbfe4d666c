package com.android.camera.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 把图像缩放到给定大小再显示的图像加载器；子类以 processBitmap 决定怎样得到图像
 */
public class ImageResizer {

    protected Context mContext;
    protected int mImageWidth;
    protected int mImageHeight;
    protected int mLoadingImage;
    protected ImageCache mImageCache;
    protected boolean mFadeInBitmap = true;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        mContext = context;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public ImageResizer(Context context, int imageSize) {
        this(context, imageSize, imageSize);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /** 加载时显示的图像 */
    public void setLoadingImage(int resId) {
        mLoadingImage = resId;
    }

    public void setImageCache(ImageCache imageCache) {
        mImageCache = imageCache;
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /**
     * 得到缩放后的图像：data 为图像文件的路径
     */
    protected Bitmap processBitmap(Object data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(String.valueOf(data), options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= mImageWidth && options.outHeight / (sampleSize * 2) >= mImageHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(String.valueOf(data), options);
    }
}
