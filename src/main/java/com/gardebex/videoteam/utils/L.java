/*
 * Thin wrapper over android.util.Log that adds the caller's file name, line number and method name
 * to each message. Overloads without a tag use DEFAULT_TAG, and the Throwable overloads append a
 * formatted stack trace before logging at error level. Every method is gated by the compile-time
 * LOGGER flag, so setting it false turns all of them into no-ops.
 */
package com.gardebex.videoteam.utils;

import android.util.Log;

public class L {
    private static final boolean LOGGER = true;     //  开启关闭日志打印。True 开启  False 关闭
    private static String DEFAULT_TAG   = "VTraining";

    private L () {

    }

    public static void v(String tag, String msg) {

        if (LOGGER) {
            Log.v(tag, printfclassLineStr(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (LOGGER) {
            Log.d(tag, printfclassLineStr(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LOGGER) {
            Log.i(tag, printfclassLineStr(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LOGGER) {
            Log.w(tag, printfclassLineStr(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LOGGER) {
            Log.e(tag, printfclassLineStr(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOGGER) {
            // String concatenation turns a null msg into the text null rather than throwing, and
            // the trace then follows on its own line.
            msg += "\n";
            msg += AppUtils.formatStackTrace(tr);
            Log.e(tag, printfclassLineStr(msg));
        }
    }

    public static void v(String msg) {
        if (LOGGER) {
            Log.v(DEFAULT_TAG, printfclassLineStr(msg));
        }
    }

    public static void d(String msg) {
        if (LOGGER) {
            Log.d(DEFAULT_TAG, printfclassLineStr(msg));
        }
    }

    public static void i(String msg) {
        if (LOGGER) {
            Log.i(DEFAULT_TAG, printfclassLineStr(msg));
        }
    }

    public static void w(String msg) {
        if (LOGGER) {
            Log.w(DEFAULT_TAG, printfclassLineStr(msg));
        }
    }

    public static void e(String msg) {
        if (LOGGER) {
            Log.e(DEFAULT_TAG, printfclassLineStr(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (LOGGER) {
            msg += "\n";
            msg += AppUtils.formatStackTrace(tr);
            Log.e(DEFAULT_TAG, printfclassLineStr(msg));
        }
    }

    public static void e(Throwable throwable){
        if (LOGGER){
            String msg = AppUtils.formatStackTrace(throwable);
            Log.e(DEFAULT_TAG, printfclassLineStr(msg));
        }
    }

    // 在日志后附加调用者的文件名、行号和方法名
    private static String printfclassLineStr(String str){
    	StringBuffer strBuffer = new StringBuffer();
    	// Index 2 is the caller of the public L method: frame 0 is this method and frame 1 is the
    	// L method that called it. Calling this through any extra helper layer would shift the
    	// frames and report the wrong location.
    	StackTraceElement[] mStackTrace = new Throwable().getStackTrace();
    	strBuffer.append(str);
    	strBuffer.append(" File:(").append(mStackTrace[2].getFileName());
    	strBuffer.append(":").append(mStackTrace[2].getLineNumber());
    	strBuffer.append(") Method:").append(mStackTrace[2].getMethodName());
    	return strBuffer.toString();
    }

}
