package com.gardebex.bfc.sdk.downloadmanager.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储卡工具
 */
public class SDCardFileUtils {
    /** SD卡根目录 */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
    /** 机身存储(B盘)根目录 */
    public static final String DISK_B_PATH = Environment.getDataDirectory().getPath();

    public static boolean isSDCardExsist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * @param minSpaceMB 至少需要的空间(MB)
     */
    public static boolean isAvaiableSpace(String path, int minSpaceMB) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getAvailableBytes() >= minSpaceMB * 1024L * 1024L;
        } catch (Exception e) {
            return false;
        }
    }
}
