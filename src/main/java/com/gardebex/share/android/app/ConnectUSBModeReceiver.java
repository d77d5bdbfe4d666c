package com.gardebex.share.android.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;

/**
 * Watches the storage being handed to a computer over USB: the app cannot work without it, so it
 * says so and closes every screen (as BaseActivity.isConnectUsb does for one screen).
 */
public class ConnectUSBModeReceiver extends BroadcastReceiver {

    private static ConnectUSBModeReceiver mReceiver;

    public static void registeredReceiver(Application application) {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new ConnectUSBModeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        application.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SDCardTool.isConnectUsb() && AppManager.MY_SELF != null) {
            T.getInstance(context).s(context.getString(R.string.usb_has_connect_computer));
            AppManager.MY_SELF.exitAllActivity();
        }
    }
}
