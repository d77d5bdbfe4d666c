package com.gardebex.videoteam.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用内部缓存: its size and clearing it.
 */
public class CacheUtils {

    /** The size of the app's cache directory, as "1.5M" and the like. */
    public static String getInternalCacheSize(Context context) {
        long size = getSize(context.getCacheDir());
        DecimalFormat df = new DecimalFormat("0.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        }
        return df.format(size / (1024.0 * 1024.0)) + "M";
    }

    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteChildren(child);
                child.delete();
            }
        }
    }
}
