package com.gardebex.bfc.sdk.account;

import android.util.Log;

/**
 * 账户日志
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
