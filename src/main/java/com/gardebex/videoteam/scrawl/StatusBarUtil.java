/*
 * Static helpers that change an activity's status bar. switchTransSystemUI toggles the translucent
 * status flag and adds the system-bar-background window flag, read by reflection. setStatusBarGray
 * sets a custom bar-colour bit in the decor view's system UI visibility and calls a
 * "setCustomBarGray" method on View through invokeMethod; setStatusBarDefault clears that bit.
 * Each returns early when the global_status_bar_height dimension is 0. Reflection failures are
 * logged and never thrown.
 */
package com.gardebex.videoteam.scrawl;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.gardebex.videoteam.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    public static final int FLAG_TRANSLUCENT_NAVIGATION = 0x08000000;
    public static final int FLAG_TRANSLUCENT_STATUS = 0x04000000;
    public static final int FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = 0x80000000;

    /**
     * OR-ed into the decor view's system UI visibility by setStatusBarGray and masked out by
     * setStatusBarDefault.
     */
    public static final int SYSTEM_UI_FLAG_CUSTOM_BAR_COLOR = 0x00002000;
    /**
     * Parameter types for the reflective lookup: one String argument.
     */
    private static final Class[] SET_CUSTOM_BAR_COLOR = new Class[]{String.class};

    /**
     * Only static members, so no instances.
     */
    private StatusBarUtil() {}

    /**
     * 切换透明状态栏，系统栏背景标志通过反射获取
     */
    public static void switchTransSystemUI(Activity activity, View view, boolean on) {

        int statusBarHeight = getStatusBarHeight(activity);
        // A status bar height of 0 turns the method into a no-op.
        if (statusBarHeight == 0) {
            return;
        }
        if (on) {
            activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS);
        }
        try {
            // Looked up by reflection; if the field is missing, the exception is logged and the
            // translucent change made above still stands.
            Field field = WindowManager.LayoutParams.class
                    .getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
            // getInt(null) works because the field is static; this flag is added whether on is
            // true or false.
            activity.getWindow().addFlags(field.getInt(null));
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Activity activity) {
        // The cast truncates the pixel dimension, so 24.7 becomes 24.
        return (int) activity.getResources().getDimension(R.dimen.global_status_bar_height);
    }

    /**
     * 设置 灰色
     */
    public static void setStatusBarGray(Activity activity) {
        if (getStatusBarHeight(activity) == 0) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        int systemUI = view.getSystemUiVisibility();
        systemUI |= SYSTEM_UI_FLAG_CUSTOM_BAR_COLOR;
        view.setSystemUiVisibility(systemUI);
        // The package name is passed as the single String argument.
        invokeMethod(View.class, view, "setCustomBarGray", SET_CUSTOM_BAR_COLOR, activity.getPackageName());
    }

    /**
     * 设置为默认
     */
    public static void setStatusBarDefault(Activity activity) {
        if (getStatusBarHeight(activity) == 0) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        int systemUI = view.getSystemUiVisibility();
        systemUI &= ~SYSTEM_UI_FLAG_CUSTOM_BAR_COLOR;
        view.setSystemUiVisibility(systemUI);
    }

    /**
     * Invoke object method with parameters
     *
     * @param objClass      Object class
     * @param object        Object
     * @param methodName    Method name
     * @param paramsTypes   Parameters types
     * @param paramsObjects Parameters objects
     * @return the method's result, or null if it could not be invoked
     */
    public static final Object invokeMethod(Class<?> objClass, Object object, String methodName,
                                            Class<?>[] paramsTypes, Object... paramsObjects) {
        // Any null among class, target or name returns null without trying.
        if (objClass == null || object == null || methodName == null) {
            return null;
        }
        try {
            // getDeclaredMethod finds only methods declared on objClass itself, not inherited
            // ones, and setAccessible allows non-public ones to be called.
            Method method = objClass.getDeclaredMethod(methodName, paramsTypes);
            method.setAccessible(true);
            return method.invoke(object, paramsObjects);
        } catch (Exception e) {
            L.e(e.toString());
        }
        // Also reached after a logged failure, so a null result cannot tell a failure apart from a
        // void or null-returning method.
        return null;
    }


}
