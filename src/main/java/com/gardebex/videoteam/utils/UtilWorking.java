/*
 * Answers whether Wi-Fi or mobile data is currently connected by asking ConnectivityManager for
 * the NetworkInfo of that one network type. Each check returns false when the service is
 * unavailable or reports no info for that type. The two checks are independent, so both can be
 * true at once.
 */
package com.gardebex.videoteam.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressLint("SimpleDateFormat")
public class UtilWorking {

    private final static String TAG = "UtilWorking";


    private UtilWorking () {
    }

    /**
     * 是否连接wifi网络
     *
     * @return
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiOn = false;
        if (conn == null) {
            isWifiOn = false;
        } else {
            NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Requires isConnected, not just availability, so a Wi-Fi network that is present but
            // still connecting gives false.
            isWifiOn = networkInfo != null && networkInfo.isConnected();
        }
        return isWifiOn;
    }


    /**
     * 是否连接移动网络
     *
     * @return
     */
    public static boolean isMobileConnect(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMoibleOn = false;
        if (connectivity != null) {
            NetworkInfo mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isMoibleOn = mobNetInfo != null && mobNetInfo.isConnected();
        }
        return isMoibleOn;
    }
}
