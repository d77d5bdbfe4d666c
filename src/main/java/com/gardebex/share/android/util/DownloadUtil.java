package com.gardebex.share.android.util;

import android.app.Activity;

import com.gardebex.videoteam.utils.UtilWorking;

/**
 * 网络下载是否可用.
 */
public class DownloadUtil {

    /** Whether a network is there to load from (else pages come from the cache). */
    public static boolean downloadIsAviable(Activity activity) {
        return activity != null && (UtilWorking.isWifiConnect(activity) || UtilWorking.isMobileConnect(activity));
    }
}
