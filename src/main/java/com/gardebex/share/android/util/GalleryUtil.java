/*
 * Two stateless helpers for pictures. selectImage turns the Uri returned from an image picker into
 * a file-system path. loadHeadPortraitToImageView turns an avatar location into a URI that
 * Universal Image Loader can display, falling back to a default drawable.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.FileUtils;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 相册工具类
 *
 */
public class GalleryUtil {

    private static final String FILE_PATH_STRING_CON = "file://";

    /**
     * 获取调用系统相册拿取图片的地址
     *
     * @param context   上下文
     * @param uri       执行onActivityResult返回的data.getData()
     * @return  图片的实际地址
     */
    public static String selectImage(Context context, Uri uri) {
        // A null uri returns null at once.
        if (null != uri) {
            String uriStr = uri.toString();
            String eeSubUriStr = uriStr.substring("content://".length(), uriStr.length());
            boolean isCallDefaultGallery = eeSubUriStr.startsWith("com.sec.android.gallery3d");
            if (isCallDefaultGallery) {
                // Uris from that gallery authority return null without a query.
                return null;
            }
            boolean isTypeFileString = uriStr.startsWith(FILE_PATH_STRING_CON);
            if (isTypeFileString) {
                String selectedImagePath = uriStr;
                selectedImagePath = Uri.decode(selectedImagePath).replaceAll(FILE_PATH_STRING_CON, "");
                return selectedImagePath;
            }
        } else {
            return null;
        }
        // Any other uri is queried for the DATA column. The result is null when the cursor is
        // null, empty or lacks the column, and the cursor is closed in every case.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        String picturePath = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return picturePath;
    }

    /**
     * 加载头像到ImageView上
     *
     * @param headPortrait  头像地址
     * @param headPortraitIv    ImageView
     * @param headImageOptions  头像缓存参数
     */
    public static void loadHeadPortraitToImageView(String headPortrait,ImageView headPortraitIv,DisplayImageOptions headImageOptions){
        // Does nothing when the view or the options are null.
        if(headPortraitIv!=null&&headImageOptions!=null){
            // 加载头像地址
            String tmpHeadPortrait = headPortrait;

            // A location is used unchanged when it is five characters or shorter, or when its
            // first four characters are "http"; substring(0, 4) takes those four characters.
            final int httpHeadPortraitLimitLength = 5;
            final int loc = 0;
            final int locThree=3;

            if (headPortrait == null) {
                tmpHeadPortrait = "drawable://" + R.drawable.mine_head_default;
            }else{
                if (headPortrait.length()>httpHeadPortraitLimitLength && !"http".equals(headPortrait.substring(loc, locThree + 1))) {
                    if (FileUtils.isFileExist(headPortrait)) {
                        if (!"file".equals(headPortrait.substring(loc, locThree + 1))) {
                            tmpHeadPortrait = "file://" + headPortrait;
                        }
                    } else {
                        tmpHeadPortrait = "drawable://" + R.drawable.mine_head_default;
                    }
                }
            }

            // 加载头像
            try {
                ImageLoader.getInstance().displayImage(tmpHeadPortrait, headPortraitIv, headImageOptions);
            } catch (IllegalStateException ex) {
                L.d("load head portrait failed, load default head portrait");
                headPortraitIv.setImageResource(R.drawable.mine_head_default);
            }
        }
    }
}
