package com.gardebex.disabuse.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.gardebex.disabuse.util.image.LogUtil;

/**
 * 拍照取头像：调起相机，结果（Intent的data为图片Uri）回到调用者的onActivityResult(requestCode)
 */
public class ImageCropUtil {
    private Activity mActivity;

    public ImageCropUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void doCropImage(int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(e);
        }
    }
}
