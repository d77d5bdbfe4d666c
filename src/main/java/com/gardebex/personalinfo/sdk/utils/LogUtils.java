package com.gardebex.personalinfo.sdk.utils;

import android.util.Log;

/**
 * sdk日志
 */
public class LogUtils {
    private static final String TAG = "PersonalInfoSdk";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Exception e) {
        Log.e(TAG, "", e);
    }

    public static void w(String tag, Exception e) {
        Log.w(tag, e);
    }
}
