/*
 * Decides whether a video is already on the device by trying a fixed series of file names. Names
 * are checked either through MediaScan lookups or against the path list cached in
 * AppManager.localMFDFileFromMediaDatabase. While that list is null, every call starts a
 * background ScanMFDTask to fill it and checks names directly; once it is set, calls search only
 * the cached list. A null or empty scan result is stored as an empty list, so the field does not
 * return to null and no further scans start.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckLocalFileHelper {
    private CheckLocalFileHelper() {
    }

    /**
     * 检查本地是否存在某个视频文件
     *
     * @param context        上下文
     * @param videoName      视频文件名，一般是视频ID
     * @param isVideoSaveName true表示视频以视频id保存在本地
     * @return true表示视频存在，false表示视频不存在
     */
    public static boolean isLocalExistsVideoFile(Context context, String videoName, boolean isVideoSaveName) {
        // isExist starts as true and is cleared only when every candidate name in the chosen
        // branch misses.
        boolean isExist = true;
        String videonNameND = null, videonNameSD = null, videonNameHD = null, videonNameSPD = null;
        // For videos not saved by plain id, four quality-suffixed names are built as videoName +
        // "_" + label. For example, "v1" with the SD label string gives "v1_" followed by that
        // label.
        if (!isVideoSaveName) {
            videonNameND = videoName + "_" + context.getString(R.string.video_lab_nd);
            videonNameSD = videoName + "_" + context.getString(R.string.video_lab_sd);
            videonNameHD = videoName + "_" + context.getString(R.string.video_lab_hd);
            videonNameSPD = videoName + "_" + context.getString(R.string.video_lab_spd);
        }
        // Calls arriving before the first scan finishes still see null here, so each one starts
        // another scan task.
        if (AppManager.localMFDFileFromMediaDatabase == null) {
            // 启动子线程后台扫描媒体数据库，缓存本地已有的视频资源
            startScanMediaDatabaseBackgroud(context);
            if (!isVideoSaveName) {
                // Lookup order is SD first, then HD and SPD, then the bare name, then ND; a hit at
                // any step leaves isExist true. When VideoUtil.isSupportHD() is false, the HD and
                // SPD lookups are skipped and treated as misses.
                if (TextUtils.isEmpty(MediaScan.checkVideoExistsInLocal(context, videonNameSD))) {
                        if (!VideoUtil.isSupportHD() || (TextUtils.isEmpty(MediaScan.checkVideoExistsInLocal(context, videonNameHD)) && TextUtils.isEmpty(MediaScan.checkVideoExistsInLocal(context, videonNameSPD)))){
                            if (TextUtils.isEmpty(MediaScan.checkVideoExistsInLocal(context, videoName))) {
                                if (TextUtils.isEmpty(MediaScan.checkVideoExistsInLocal(context, videonNameND))) {
                                    isExist = false;
                                }
                            }
                        }
                }
            }else{
                // For names saved by id, the full name is tried first and then the name with its
                // last "_" part removed, e.g. "abc_x" becomes "abc".
                if (TextUtils.isEmpty(MediaScan.checkVideoExistsInLocal(context, videoName))) {
                    String originVideoName = videoName.substring(0, videoName.lastIndexOf("_"));
                    if (TextUtils.isEmpty(MediaScan.checkVideoExistsInLocal(context, originVideoName))) {
                        isExist = false;
                    }
                }
            }
        } else {// 可以直接到已缓存的列表里找
            // The same four-step chain, run against the cached path list instead of MediaScan.
            if (!isVideoSaveName) {
                if (TextUtils.isEmpty(sercahFromOnceScan(context, videonNameSD))) {
            if (!VideoUtil.isSupportHD() || (TextUtils.isEmpty(sercahFromOnceScan(context, videonNameHD)) && TextUtils.isEmpty(sercahFromOnceScan(context, videonNameSPD)))){
            if (TextUtils.isEmpty(sercahFromOnceScan(context, videoName))) {
                    if (TextUtils.isEmpty(sercahFromOnceScan(context, videonNameND))) {
                        isExist = false;
                    }

                }
                }
            }
        } else {
                if (TextUtils.isEmpty(sercahFromOnceScan(context, videoName))) {
                    String originVideoName = videoName.substring(0, videoName.lastIndexOf("_"));
                    if (TextUtils.isEmpty(sercahFromOnceScan(context, originVideoName))){
                        isExist = false;
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * 扫描媒体数据库，因为要在子线程执行，所以使用AsyncTask
     */
    private static void startScanMediaDatabaseBackgroud(Context context) {
        final long startTime = System.currentTimeMillis();
        // The application context is passed, so the task holds no reference to the calling
        // Activity.
        ScanMFDTask scanMFDTask = new ScanMFDTask(context.getApplicationContext(), new ScanMFDTask.OnFinishScanListener() {
            @Override
            public void onFinishScan(List<String> scanResult) {
                L.e("yjj-scan", "扫描媒体库耗时：" + (System.currentTimeMillis() - startTime) + "ms");
                // Storing an empty list instead of null keeps the null check above from starting
                // further scans. It also means later lookups miss until the field is replaced.
                if (scanResult != null && !scanResult.isEmpty()) {
                    AppManager.localMFDFileFromMediaDatabase = scanResult;
                } else {
                    AppManager.localMFDFileFromMediaDatabase = new ArrayList<>();
                }
            }
        });
        scanMFDTask.execute();
    }

    /**
     * Compares each cached path's file name without directory and extension, e.g. "/a/b/v1_x.mp4"
     * gives "v1_x". It returns the first matching path that still exists on disk, and null when
     * nothing matches or the list is null or empty.
     */
    public static String sercahFromOnceScan(Context context, String videoName) {
        if (AppManager.localMFDFileFromMediaDatabase != null && !AppManager.localMFDFileFromMediaDatabase.isEmpty()) {
            for (String mfdFilePath : AppManager.localMFDFileFromMediaDatabase){
                StringBuilder sb = new StringBuilder(mfdFilePath);
                String mfdFileName = sb.substring(mfdFilePath.lastIndexOf("/") + 1, mfdFilePath.lastIndexOf("."));
                if (mfdFileName.equals(videoName)){
                    // The list is a snapshot from the scan, so a matching file deleted since then
                    // fails exists() and the search moves on.
                    File file = new File(mfdFilePath);
                    if (file != null && file.exists()){
                        return mfdFilePath;
                    }
                }
            }
        }
        return null;
    }
}
