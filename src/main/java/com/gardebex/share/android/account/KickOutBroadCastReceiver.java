/*
 * Handles the forced-exit broadcast: onReceive accepts only the forceexit success action and
 * passes the intent to kickOutBroadCastReceiver. What follows depends on whether the app is in the
 * foreground and on the runtime type of the receiving context. A foreground HomeActivity stays
 * open, marks all refresh types pending, requests the account again and calls its kickOutAccount.
 * Any other Activity is finished, a Service is stopped, and a context of none of these types is
 * left alone.
 */
package com.gardebex.share.android.account;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.video.account.manager.AManager;
import com.gardebex.videoteam.utils.AppUtils;
import com.gardebex.videoteam.utils.L;

/**
 * 广播接收器
 */
public class KickOutBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context, intent or action goes to the failure branch instead.
        if (context != null && intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.gardebex.sdk.account.forceexit.success")) {
                kickOutBroadCastReceiver(context, intent);
            } else {
                L.d("the action is " + intent.getAction());
            }
        } else {
            L.d("KickOutBroadCastReceiver onReceive failed");
        }
    }

    private void kickOutBroadCastReceiver(Context context, Intent intent) {
        // The response code is only logged; it does not choose the branch.
        String respCode = intent.getStringExtra("RESPONSETCODE");
        L.d("respCode=" + respCode);
        L.d("getName== " + context.getClass().getName());


        // Only the foreground path checks for HomeActivity, so in the background even HomeActivity
        // is finished.
        if (!AppUtils.isAppInBackground(context)) {
            if (context instanceof HomeActivity) {
                L.d("the action is 前台,且在首页，则不自动退出 ");
                AccountPreference.setAllRefreshValue(context);
                AManager aManager = new AManager(context, null);
                aManager.requestAccount();
                ((HomeActivity) context).kickOutAccount();
            } else {
                if (context instanceof Activity) {
                    L.d("自动退出 ");
                    ((Activity) context).finish();
                } else if (context instanceof FragmentActivity) {
                    L.d("自动退出 ");
                    ((FragmentActivity) context).finish();
                } else if (context instanceof Service) {
                    L.d("自动退出 ");
                    ((Service) context).stopSelf();
                }
            }
        } else {
            if (context instanceof Activity) {
                L.d("自动退出 ");
                ((Activity) context).finish();
            } else if (context instanceof FragmentActivity) {
                L.d("自动退出 ");
                ((FragmentActivity) context).finish();
            } else if (context instanceof Service) {
                L.d("自动退出 ");
                ((Service) context).stopSelf();
            }
        }
    }
}
