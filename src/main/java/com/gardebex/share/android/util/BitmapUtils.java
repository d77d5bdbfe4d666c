package com.gardebex.share.android.util;

import com.gardebex.share.android.app.AppConstant;

import java.io.File;

/**
 * 作业拍照图片工具.
 */
public class BitmapUtils {

    /** Where a homework photo of this name is kept (the folder is made when missing). */
    public static String getPhotopath(String imageName) {
        File dir = new File(AppConstant.HOMEWORK_SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, imageName).getPath();
    }
}
