/*
 * Static helpers that report whether the app's own process is in the foreground, whether any
 * activity can handle an intent, and the full text of a throwable's stack trace.
 */
package com.gardebex.videoteam.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

/**
 * 程序运行的工具类
 * 
 */

public class AppUtils {

    private AppUtils() {
        // Throwing here stops instantiation, even through reflection.
        throw new AssertionError();
    }

    /**
     * app是否在后台运行
     * 
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
                    // The first entry whose process name equals the package name decides the
                    // answer; any importance other than foreground counts as background.
                    if (runningAppProcess != null && runningAppProcess.processName.equals(context.getPackageName())) {
                        if (runningAppProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            L.d(context.getPackageName(), "处于后台" + runningAppProcess.processName);
                            return true;
                        } else {
                            L.d(context.getPackageName(), "处于前台" + runningAppProcess.processName);
                            return false;
                        }
                    }
                }
            }
        }
        // No activity manager, no process list or no matching process all report false.
        return false;
    }

    /**
     * 是否存在响应的后台服务进行Intent
     * 
     * @param context
     * @param intent
     * @return
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // Only activities are queried; true means at least one resolves the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list != null && !list.isEmpty();
    }

    /**
     * 格式化栈信息
     * 
     * @param th
     * @return
     */
    public static String formatStackTrace(Throwable th) {
        String resultStr = "";
        // A null throwable yields an empty string.
        if (th == null) {
            return resultStr;
        }
        resultStr = th.getStackTrace().toString();

        try {
            Writer writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            // Printing into a StringWriter captures the same text printStackTrace would write,
            // including any causes.
            th.printStackTrace(pw);
            pw.flush();
            writer.flush();
            resultStr = writer.toString();
            pw.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return resultStr;
    }
}
