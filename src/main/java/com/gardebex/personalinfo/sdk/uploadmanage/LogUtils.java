package com.gardebex.personalinfo.sdk.uploadmanage;

import android.util.Log;

/**
 * 上传模块日志
 */
public class LogUtils {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
