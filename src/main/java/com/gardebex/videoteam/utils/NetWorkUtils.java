/*
 * Opens the general system settings screen (Settings.ACTION_SETTINGS) from the given context, and
 * does nothing on devices with no activity to handle it.
 */
package com.gardebex.videoteam.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 关于手机的网络
 *
 */
public class NetWorkUtils {

    private NetWorkUtils() {
    }

    /**
     * 启动系统的设置界面
     *
     * @param context 上下文
     */
    public static void startWifiSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //不处理
        }
    }

}
