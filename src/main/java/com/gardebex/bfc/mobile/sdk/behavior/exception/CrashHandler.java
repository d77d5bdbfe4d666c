package com.gardebex.bfc.mobile.sdk.behavior.exception;

import android.app.Application;

import com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector;
import com.gardebex.bfc.mobile.sdk.behavior.entity.ExceptionInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理: 记录一条App异常事件, 再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler sInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    public void setCustomCrashHanler(Application application) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            ExceptionInfo info = new ExceptionInfo();
            info.stack = writer.toString();
            Runtime runtime = Runtime.getRuntime();
            info.memTotal = String.valueOf(runtime.totalMemory());
            info.memUsage = String.valueOf(runtime.totalMemory() - runtime.freeMemory());
            BehaviorCollector.getInstance().exceptionEvent(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
