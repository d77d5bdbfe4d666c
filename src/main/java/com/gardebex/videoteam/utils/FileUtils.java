package com.gardebex.videoteam.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件操作工具
 */
public class FileUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Size in bytes, 0 when the file is missing. */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /** The file name in the directory, made first when missing. */
    public static File createFile(String dir, String name) {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return new File(dirFile, name);
    }

    public static boolean creatSdCardFullDirs(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /** Deletes a directory given relative to the external storage root. */
    public static boolean deleteDirectory(String relativePath) {
        return deleteDiskDirectory(new File(Environment.getExternalStorageDirectory(), relativePath).getPath());
    }

    /** Deletes a directory and everything in it. */
    public static boolean deleteDiskDirectory(String path) {
        return delete(new File(path));
    }

    public static boolean deleteDiskFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The name without its last extension ("abc.mp4" gives "abc"); null gives "". */
    public static String getFileNameWithoutExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        int dot = filePath.lastIndexOf('.');
        return dot > filePath.lastIndexOf('/') ? filePath.substring(0, dot) : filePath;
    }
}
