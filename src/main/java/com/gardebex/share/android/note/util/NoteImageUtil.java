/*
 * Maps an image id to "<id>.jpg" in the internal or external SD picture directory, preferring
 * internal, and finds, deletes and saves images there.
 */
package com.gardebex.share.android.note.util;

import android.graphics.Bitmap;

import com.gardebex.share.android.app.AppConstant;
import com.gardebex.videoteam.utils.ImageUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;

import java.io.File;
import java.io.IOException;

public class NoteImageUtil {

    private static final String TAG = "NoteImageUtil";

    private NoteImageUtil(){}

    /**
     * 通过imgId获取图片路径
     */
    public static String getPath(String imgId){
        String path = "";
        if (imgId!=null){
            path = AppConstant.PICTURE_PATH_INTERNAL_SDCARD + File.separator +
                    imgId + ".jpg";
            if (!new File(path).exists()){
                path = AppConstant.PICTURE_PATH_EXTERNAL_SDCARD + File.separator +
                        imgId + ".jpg";
                if (!new File(path).exists()){
                    path = "";
                }
            }
        }
        return path;
    }

    /**
     * 删除imgId对应的图片
     * @return !true 表示删除失败
     */
    public static boolean delImage(String imgId){
        boolean isDel = false;
        if (imgId!=null){
            String path = AppConstant.PICTURE_PATH_INTERNAL_SDCARD + File.separator +
                        imgId + ".jpg";
            File imageFile = new File(path);
            if (imageFile.exists()){
                /** 删除内部SDcard图片*/
                L.d(TAG,"delete: "+path);
                isDel = imageFile.delete();
            }

            /** 删除外部SDcard图片 */
            path = AppConstant.PICTURE_PATH_EXTERNAL_SDCARD + File.separator +
                    imgId + ".jpg";
            File ExImg = new File(path);
            if (ExImg.exists()){
                L.d(TAG,"delete: "+path);
                isDel = ExImg.delete() && !imageFile.exists();
            }
        }
        return isDel;
    }

    public static boolean saveImg(Bitmap bitmap,String filename) throws IOException {
        boolean ret = false;
        Bitmap.CompressFormat format = null;
        String formatName = ".jpg";
        // formatName is fixed to ".jpg", so the format is always JPEG, matching the names getPath
        // looks for.
        if (formatName.equals(".jpg")) {
            format = Bitmap.CompressFormat.JPEG;
        } else {
            format = Bitmap.CompressFormat.PNG;
        }
        String path = getPath(filename);
        // Writes only when no image exists yet for this name and the bitmap is non-null. An
        // existing image makes this return false without writing.
        if ("".equals(path) && bitmap != null) {
            if (SDCardTool.isInternalSdCardWritable()) {
                //内部SDcard  可写
                path = AppConstant.PICTURE_PATH_INTERNAL_SDCARD + File.separator + filename + formatName;
                File file = new File(AppConstant.PICTURE_PATH_INTERNAL_SDCARD);
                if (!file.exists()){
                    file.mkdirs();
                }
                L.d(TAG,"save InternalSdCard------------------>"+path);
                ImageUtils.saveBitmap(path, bitmap, format);
            } else if (SDCardTool.isExternalSdCardWritable()) {
                //外部SDcard 可写
                path = AppConstant.PICTURE_PATH_EXTERNAL_SDCARD + File.separator + filename + formatName;
                File file = new File(AppConstant.PICTURE_PATH_EXTERNAL_SDCARD);
                if (!file.exists()){
                    file.mkdirs();
                }
                L.d(TAG,"save ExternalSdCard------------------>"+path);
                ImageUtils.saveBitmap(path, bitmap, format);
            }
            // True when a writable location was chosen. If neither SD card is writable, path stays
            // "" and the result is false.
            ret = !"".equals(path);
        }
        return ret;
    }
}
