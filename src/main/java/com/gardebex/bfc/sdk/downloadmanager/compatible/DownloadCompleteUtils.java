/*
 * Reacts to a finished download id by loading its DownloadInfo through DownloadCommond on a new
 * thread. The archive goes to FileExtractorUtils.unZipOrRarFile only when the task has a positive
 * resId, a successful state, a save path ending in .zip or .rar and a usable file name. Around the
 * extraction, checkIfHave0KBFile looks for a zero-length file named like the archive without its
 * extension: the first pass only logs it and the second deletes it. A success result ends with a
 * media-scan broadcast for the folder the archive was extracted into.
 */
package com.gardebex.bfc.sdk.downloadmanager.compatible;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.sdk.downloadmanager.util.FileExtractorUtils;

import java.io.File;

@SuppressLint("DefaultLocale")
public class DownloadCompleteUtils {
    private static final String TAG = "DownloadCompleteUtils";

    /**
     * Both suffixes are lower case and four characters long; callers lower-case paths before
     * comparing, and updateMedialib relies on the equal length.
     */
    public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
    public static final String ZIP_SUFFIX = ".zip";
    public static final String RAR_SUFFIX = ".rar";

    /**
     * All querying and extraction happen on the spawned thread, so this returns before anything is
     * extracted and gives the caller no result; a null context only logs.
     */
    public void handleDownloadCompleteReceiver(final Context context, final long completeDownloadId) {
        if (context == null) {
            Log.d(TAG, "context == null");
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                DownloadCommond mDLCommond;
                // Any exception from the DownloadCommond constructor ends the thread with only a
                // log line, so nothing is extracted.
                try {
                    mDLCommond = new DownloadCommond(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "没有安装bfc插件或版本过低。");
                    return;
                }
                final DownloadInfo mDownloadInfo = mDLCommond.getDownloadInfoByDownloadId(completeDownloadId);
                // getResId yields 0 when the resId extra is missing or not numeric, so such tasks
                // are never extracted.
                if (mDownloadInfo == null || mDownloadInfo.getResId() <= 0) {
                    Log.d(TAG, "=============================");
                    Log.d(TAG, "=============不符合基础条件不解压================");
                    Log.d(TAG, "=============================");
                } else {
                    // Any state other than STATUS_SUCCESSFUL falls through without a log line.
                    if (mDownloadInfo.getState() == DownloadConstants.STATUS_SUCCESSFUL) {// 下载完成状态
                        String targetPath = mDownloadInfo.getSavePath();
                        // The literal text "null" is rejected like an empty path;
                        // isDownloadFileCompressed checks only the suffix, not the file's
                        // contents.
                        if (TextUtils.isEmpty(targetPath) || "null".equals(targetPath) || !FileExtractorUtils.isDownloadFileCompressed(targetPath)) {
                            Log.d(TAG, "=============================");
                            Log.d(TAG, "=============目标路径非法，不做解压================");
                            Log.d(TAG, "=============================" + targetPath);

                        } else {
                            String fileName = mDownloadInfo.getFileName();
                            // With isDel false this pass only logs: for "/sdcard/dl/book.zip" with
                            // extension "zip", getCheckPath strips four characters and checks
                            // "/sdcard/dl/book".
                            checkIfHave0KBFile(targetPath, mDownloadInfo.getFileExtension(), false, "before Extractor");

                            if (!TextUtils.isEmpty(fileName) && !"null".equals(fileName)) {
                                Log.d(TAG, "=============开始解压================");
                                // The value -1 survives only if unZipOrRarFile throws; it matches
                                // none of the status branches below, so neither a log nor a media
                                // scan follows.
                                int result = -1;
                                try {
                                    result = FileExtractorUtils.unZipOrRarFile(context, mDownloadInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 解压后删除与压缩包同名的0kb文件
                                checkIfHave0KBFile(targetPath, mDownloadInfo.getFileExtension(), true, "end of Extractor");

                                if (result == FileExtractorUtils.COMPRESS_STATUS_SUCCESS) {
                                    Log.d(TAG, "解压文件成功，更新媒体库");
                                    updateMedialib(context, mDownloadInfo);
                                } else if (result == FileExtractorUtils.COMPRESS_STATUS_FAILURE) {
                                    Log.d(TAG, "解压文件失败");
                                } else if (result == FileExtractorUtils.COMPRESS_STATUS_EXCEPTION) {
                                    Log.d(TAG, "解压文件异常");
                                }
                            } else {
                                Log.d(TAG, "=============================");
                                Log.d(TAG, "=============文件名非法，不做解压================");
                                Log.d(TAG, "=============================");
                            }

                        }

                    }
                }
            }
        }).start();
    }

    /**
     * Both suffixes are four characters, so cutting ZIP_SUFFIX.length() also suits .rar:
     * "/sdcard/dl/book.rar" becomes "/sdcard/dl/book/", the folder unZipOrRarFile extracts into.
     */
    private void updateMedialib(Context context, DownloadInfo downloadInfo) {
        if (downloadInfo.getSavePath().toLowerCase().endsWith(RAR_SUFFIX)
                || downloadInfo.getSavePath().toLowerCase().endsWith(ZIP_SUFFIX)) {

            String path = downloadInfo.getSavePath();
            path = path.substring(0, path.length() - ZIP_SUFFIX.length());

            Uri contentUri = Uri.parse("file://" + path + File.separator);
            Intent intent;
            // JELLY_BEAN_MR1 is API 17: newer systems get a scan-file broadcast for the folder
            // URI, while API 17 and below get a media-mounted broadcast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri);
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Strips a matching suffix, removing one extra character for the dot when the suffix has none:
     * "book.zip" with "zip" gives subLen 4 and "book", just as ".zip" does. The endsWith test is
     * case sensitive, a non-matching or null suffix returns the path unchanged, and a null path
     * returns "".
     */
    private static String getCheckPath(String filePath, String suffix) {
        String checkPath = "";
        if (null != filePath) {
            if (null != suffix && filePath.endsWith(suffix)) {
                int subLen = suffix.length();
                if (!suffix.contains(".")) {
                    ++subLen;
                }
                checkPath = filePath.substring(0, filePath.length() - subLen);

            } else {
                checkPath = filePath;
            }
        }
        return checkPath;
    }

    /**
     * Only an existing regular file of length 0 counts; directories, non-empty files and missing
     * paths are just logged. The file is deleted only when isDel is true.
     */
    public static void checkIfHave0KBFile(String filePath, String suffix, boolean isDel, String log) {
        Log.d(TAG, log);
        String checkPath = getCheckPath(filePath, suffix);
        if (TextUtils.isEmpty(checkPath)) {
            Log.d(TAG, "argument illeage,filePath:" + filePath + " suffix:" + suffix);
            return;
        }

        final File checkFile = new File(checkPath);
        Log.d(TAG, "the file is " + checkPath);
        if (checkFile.exists()) {
            if (checkFile.isDirectory()) {
                Log.d(TAG, "the file is a Directory.");
            } else {
                if (0 == checkFile.length()) {
                    Log.d(TAG, "there is a 0kb file");
                    if (isDel) {
                        checkFile.delete();
                        Log.d(TAG, "delete " + checkPath);
                    }
                } else {
                    Log.d(TAG, "check 0kb,now the no suffix file length is " + checkFile.length());
                }
            }
        } else {
            Log.d(TAG, "the file is not exist.");
        }
    }
}
