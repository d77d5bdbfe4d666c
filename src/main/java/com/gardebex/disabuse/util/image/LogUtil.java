package com.gardebex.disabuse.util.image;

import android.util.Log;

/**
 * 图片模块日志
 */
public class LogUtil {
    private static final String TAG = "disabuse";

    public static void w(Exception e) {
        Log.w(TAG, e);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
