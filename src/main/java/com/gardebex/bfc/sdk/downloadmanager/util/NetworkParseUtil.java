package com.gardebex.bfc.sdk.downloadmanager.util;

import com.gardebex.bfc.sdk.download.share.Request;
import com.gardebex.bfc.sdk.downloadmanager.DownloadController;

/**
 * 允许的网络类型
 */
public class NetworkParseUtil {

    /** 只保留移动网络与 WiFi 两位, 都没有时使用默认值 */
    public static int checkNetworkTypes(int networkTypes) {
        int flags = networkTypes & (Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
        return flags == 0 ? DownloadController.DEFAULT_NETWORK_TYPES : flags;
    }

    public static boolean containsMobile(int networkTypes) {
        return (networkTypes & Request.NETWORK_MOBILE) != 0;
    }
}
