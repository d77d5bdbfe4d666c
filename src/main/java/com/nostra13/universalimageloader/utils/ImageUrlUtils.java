package com.nostra13.universalimageloader.utils;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 图片地址类型检查：网络地址和带scheme的地址原样返回，本地路径加上file://
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static String checkImageUrlType(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        if (ImageDownloader.Scheme.ofUri(imageUrl) != ImageDownloader.Scheme.UNKNOWN) {
            return imageUrl;
        }
        return ImageDownloader.Scheme.FILE.wrap(imageUrl);
    }
}
