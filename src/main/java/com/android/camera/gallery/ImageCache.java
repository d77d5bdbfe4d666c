package com.android.camera.gallery;

import android.content.Context;

import java.io.File;

/**
 * 图像缓存：缓存文件夹
 */
public class ImageCache {

    private final File diskCacheDir;

    /**
     * @param display 显示图片存放的文件夹
     */
    public ImageCache(Context context, String display) {
        diskCacheDir = new File(context.getCacheDir(), display);
    }
}
