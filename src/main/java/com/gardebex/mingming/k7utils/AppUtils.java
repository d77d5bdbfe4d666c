package com.gardebex.mingming.k7utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 资源读取工具：资源不存在时返回给定的默认值而不抛出异常.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static Drawable getDrawableSafely(Context context, int resID, Drawable defValue) {
        try {
            return context.getResources().getDrawable(resID);
        } catch (Resources.NotFoundException e) {
            return defValue;
        }
    }

    public static float getDimensionSafely(Context context, int resID, float defValue) {
        try {
            return context.getResources().getDimension(resID);
        } catch (Resources.NotFoundException e) {
            return defValue;
        }
    }
}
