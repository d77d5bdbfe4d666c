package com.gardebex.ijkvideoplayer.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度工具(0-255)：只改变当前窗口的亮度，不修改系统设置
 */
public class BrightnessTools {

    private static final int BRIGHTNESS_MAX = 255;

    /**
     * 当前窗口亮度；窗口未设置时取系统亮度
     */
    public static int getScreenBrightness(Activity activity) {
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        if (windowBrightness >= 0) {
            return Math.round(windowBrightness * BRIGHTNESS_MAX);
        }
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_MAX);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(brightness, BRIGHTNESS_MAX)) / (float) BRIGHTNESS_MAX;
        activity.getWindow().setAttributes(lp);
    }
}
