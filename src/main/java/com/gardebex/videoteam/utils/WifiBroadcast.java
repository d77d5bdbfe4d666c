/*
 * Watches connectivity changes and reports the Wi-Fi and mobile connection state to a
 * WifiBroadcastListener. The constructor registers a CONNECTIVITY_ACTION receiver on the
 * application context right away, and each broadcast re-reads both network types and passes the
 * pair to the listener. The caller must call unregisterWifiBroadcast when done, or the receiver
 * stays registered on the application context.
 */
package com.gardebex.videoteam.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiBroadcast {

    private Context mContext                           = null;

    /**
     * Guards both directions: it prevents a second registration and keeps unregister from running
     * on a receiver that is not registered, which the platform rejects with an exception.
     */
    private boolean isRegister                         = false;                // 是否已经注册 WIFI接收器

    private WifiBroadcastListener mWifiBroadcastListener = null;               // wifi接收器发送的广播

    public WifiBroadcast (Context context, WifiBroadcastListener wifiBroadcastListener) {
        this.mContext = context;
        this.mWifiBroadcastListener = wifiBroadcastListener;
        // mReceiver is declared below, but field initializers run before the constructor body, so
        // it is already set when this call checks it.
        registerWifiBroadcast(context);
    }

    /**
     * 注册WIFI状态接收器
     *
     * @param context
     */
    public void registerWifiBroadcast(Context context) {
        if (context != null && mReceiver != null && (!isRegister)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.getApplicationContext().registerReceiver(mReceiver, intentFilter);
            isRegister = true;
        }
    }

    /**
     * 取消注册WIFI状态接收器
     */
    public void unregisterWifiBroadcast() {
        if (mContext != null && mReceiver != null && isRegister) {
            // Resolves to the same application context that registration used, even though
            // registration took a context argument, so the two calls stay matched.
            mContext.getApplicationContext().unregisterReceiver(mReceiver);
            isRegister = false;
        }
    }


    /**
     * wifi监听接收器
     */
    private BroadcastReceiver mReceiver                 = new BroadcastReceiver() {
                                                            @Override
                                                            public void onReceive(Context context, Intent intent) {
                                                                onReceiveWifiBroad(context, intent);
                                                            }
                                                        };

    /**
     * 获取WIFI的状态
     *
     * @param context
     * @param intent
     */
    private void onReceiveWifiBroad(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiOn = networkInfo != null && networkInfo.isConnected();

            boolean isMoibleOn = false;
            NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isMoibleOn = mobNetInfo != null && mobNetInfo.isConnected();
            L.d("isWifiOn=" + isWifiOn + " isMobileOn=" + isMoibleOn);
            if (mWifiBroadcastListener != null) {
            	// For example, Wi-Fi connected with mobile idle gives onBroadcast(true, false);
            	// both values are false when offline, and both can be true together.
            	mWifiBroadcastListener.onBroadcast(isWifiOn,isMoibleOn);
            }
        }
    }

    public interface WifiBroadcastListener {

        /**
         * 广播发送
         * 
         * @param isWifiOn
         * @param isMoibleOn
         */
        public void onBroadcast(boolean isWifiOn, boolean isMoibleOn);

    }
}
