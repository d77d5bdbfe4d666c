/*
 * Extracts a downloaded .zip or .rar archive beside itself and records progress in the task's
 * reserver. unZipOrRarFile rejects missing or empty archives and builds the destination as the
 * archive's directory plus its name without extension. It marks the task running, calls
 * FileExtractor, and then marks success, failure or exception. On success it deletes the archive;
 * otherwise it deletes the destination folder. The path helpers build that destination, deletefile
 * removes single files or whole trees, and isDownloadFileCompressed is the suffix test callers use
 * to decide whether to extract.
 */
package com.gardebex.bfc.sdk.downloadmanager.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.gardebex.bfc.sdk.downloadmanager.compatible.BaseReserverUtils;
import com.gardebex.bfc.sdk.downloadmanager.compatible.DownloadCommond;
import com.gardebex.bfc.sdk.downloadmanager.compatible.DownloadCompleteUtils;
import com.gardebex.bfc.sdk.downloadmanager.compatible.DownloadInfo;

import java.io.File;

public class FileExtractorUtils {
    private static final String TAG = "FileExtractorUtils";
    private static final String TAG_FILE_DELETE_SUCC = " 单个文件，删除文件成功 ";
    private static final String TAG_FILE_DELETE_FAIL = " 单个文件，删除文件失败 ";

    @SuppressWarnings("unused")
    private FileExtractorUtils() {}

    /** 压缩文件的初始状态 等待解压缩state=0 */
    public static final int COMPRESS_STATUS_DEFAULE = 0;
    /** 成功 state=1 */
    public static final int COMPRESS_STATUS_SUCCESS = 1;
    /** 失败 state=2 */
    public static final int COMPRESS_STATUS_FAILURE = 2;
    /** 异常 state=3*/
    public static final int COMPRESS_STATUS_EXCEPTION = 3;
    /** 文件正在解压 state=4*/
    public static final int COMPRESS_STATUS_RUNNING = 4;

    /**
     * Reassigned at the start of every unZipOrRarFile call and used for that call's reserver
     * updates.
     */
    private static DownloadCommond sDLCommond;

    /**
     * 将下载完成的压缩包解压到同目录下与压缩包同名的文件夹，并记录解压状态
     *
     * @return 解压状态 COMPRESS_STATUS_SUCCESS / COMPRESS_STATUS_FAILURE / COMPRESS_STATUS_EXCEPTION
     */
    @SuppressLint("SdCardPath")
    public static int unZipOrRarFile(Context mContext, DownloadInfo downloadInfo) throws Exception {

        // A constructor exception propagates out through the throws clause; DownloadCompleteUtils
        // catches it.
        sDLCommond = new DownloadCommond(mContext);

        final String targetPath = downloadInfo.getSavePath();
        Log.e(TAG, "targetPath " + targetPath);

        try {
            File file = new File(targetPath);
            // A zero-length archive is deleted and reported as failure before any reserver status
            // is written; a missing file also returns failure with no status written.
            if (file.exists() && file.length() <= 0) {
                Log.e(TAG, "文件大小异常，不解压了，返回(解压失败状态)，0字节源文件 " + file.length());
                deletefile(targetPath);
                return COMPRESS_STATUS_FAILURE;
            }
            else if (!file.exists()) {
                Log.e(TAG, "文件不存在，返回(解压失败状态)");
                return COMPRESS_STATUS_FAILURE;

            }
        }
        catch (Exception e1) {
            e1.printStackTrace();
            Log.e(TAG, "文件出现异常，返回(解压失败状态)");
            return COMPRESS_STATUS_FAILURE;
        }

        // For "/sdcard/dl/book.zip" this gives "/sdcard/dl/" + "book" + "/" = "/sdcard/dl/book/".
        final String tempTargetPath = getTargetPath(targetPath) + getFileNameNoEx(targetPath) + File.separator;

        try {
            Log.d(TAG, "源文件路径 targetPath " + targetPath);
            Log.d(TAG, "目标路径 tempTargetPath " + tempTargetPath);

            // 设置 状态 为 COMPRESS_STATUS_RUNNING
            BaseReserverUtils.setReserverValue(downloadInfo, sDLCommond, FileExtractorUtils.COMPRESS_STATUS_RUNNING);

            Log.d(TAG, "开始解压================================ ");
            boolean result = com.gardebex.dm.util.FileExtractor.fileExtractor(targetPath, tempTargetPath);

            if (result) {

                Log.d(TAG, "解压成功删除源文件 ");
                // 设置 状态 为 COMPRESS_STATUS_SUCCESS
                BaseReserverUtils.setReserverValue(downloadInfo, sDLCommond, FileExtractorUtils.COMPRESS_STATUS_SUCCESS);
                deletefile(targetPath);
                return COMPRESS_STATUS_SUCCESS;
            }
            else {
                Log.e(TAG, "解压失败，删除解压后的文件夹 ");
                Log.e(TAG, "解压文件失败，返回false，不删除源文件");
                // 设置 状态 为 COMPRESS_STATUS_FAILURE
                BaseReserverUtils.setReserverValue(downloadInfo, sDLCommond, FileExtractorUtils.COMPRESS_STATUS_FAILURE);
                // On failure only the destination folder is removed, so the archive stays on disk.
                deletefile(tempTargetPath);
                return COMPRESS_STATUS_FAILURE;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "解压异常，删除解压后的文件夹 ");
            // 设置 状态 为 COMPRESS_STATUS_EXCEPTION
            BaseReserverUtils.setReserverValue(downloadInfo, sDLCommond, FileExtractorUtils.COMPRESS_STATUS_EXCEPTION);
            Log.e(TAG, "解压文件出现异常，返回(解压异常状态)");
            // Errors from cleanup are swallowed so that the EXCEPTION status is still returned.
            try {
                deletefile(tempTargetPath);
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
            return COMPRESS_STATUS_EXCEPTION;
        }
    }

    /**
     * Returns the text from the first '/' through the last '/': "/sdcard/dl/book.zip" gives
     * "/sdcard/dl/", and "x/a/b.zip" gives "/a/". A path with no '/' or ending in '/', a null path
     * and an empty path are all returned unchanged.
     */
    public static String getTargetPath(String savePath) {
        if (savePath != null && savePath.length() > 0) {
            int dot = savePath.indexOf('/');
            int dotreverse = savePath.lastIndexOf('/');
            if ((dotreverse > -1) && (dotreverse < (savePath.length() - 1))) {
                return savePath.substring(dot, dotreverse + 1);
            }
        }
        return savePath;
    }

    /**
     * Cuts the name at its last dot, so "book.v2.zip" gives "book.v2"; a name with no dot is
     * returned whole.
     */
    public static String getFileNameNoEx(String allSavePath) {
        File targetFile = new File(allSavePath);
        String filename = targetFile.getName();
        Log.d(TAG, "getFileNameNoEx : " + filename);
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 删除文件，若为目录则递归删除其内容后再删除目录
     */
    private static boolean deletefile(String dlepath) throws Exception {
        File file = new File(dlepath);

        Log.d(TAG, " 删除路径 " + dlepath);
        if (!file.isDirectory()) {
            boolean delete = file.delete();
            if (!delete) {
                Log.d(TAG, TAG_FILE_DELETE_FAIL);
            }
            else {
                Log.d(TAG, TAG_FILE_DELETE_SUCC);
            }
        }
        else if (file.isDirectory()) {

            String[] filelist = file.list();
            for (int i = 0; i < filelist.length; i++) {
                File delfile = new File(dlepath + File.separator + filelist[i]);
                if (!delfile.isDirectory()) {
                    boolean delete = delfile.delete();
                    if (!delete) {
                        Log.d(TAG, TAG_FILE_DELETE_FAIL);
                    }
                    else {
                        Log.d(TAG, TAG_FILE_DELETE_SUCC);
                    }
                } else if (delfile.isDirectory()) {
                    deletefile(dlepath + File.separator + filelist[i]);
                }
            }
            boolean delete = file.delete();
            if (!delete) {
                Log.d(TAG, TAG_FILE_DELETE_FAIL);
            }
            else {
                Log.d(TAG, TAG_FILE_DELETE_SUCC);
            }
        }
        return true;
    }

    /**
     * 用判断文件后缀的方式来判断该文件下载完成是否属于压缩包<br/>
     * 
     * @param filePath 文件带后缀的文件名
     */
    public static boolean isDownloadFileCompressed(String filePath) {
        boolean isZip = false;
        if (null != filePath) {
            final String lowCaseString = filePath.toLowerCase();
            if (lowCaseString.endsWith(DownloadCompleteUtils.ZIP_SUFFIX)) {
                isZip = true;
            } else if (lowCaseString.endsWith(DownloadCompleteUtils.RAR_SUFFIX)) {
                isZip = true;
            }
        } else {
            Log.e(TAG, "check file suffix,path is null.");
        }
        return isZip;
    }

}
