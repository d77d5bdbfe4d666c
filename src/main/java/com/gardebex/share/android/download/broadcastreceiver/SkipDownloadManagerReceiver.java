/*
 * Handles the broadcast sent when a download notification is clicked and opens DownLoadActivity
 * with an extra set to true to say it came from the notification. Other actions do nothing. Any
 * exception, including the one a null action raises at equals, is caught and logged instead of
 * being thrown.
 */
package com.gardebex.share.android.download.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardebex.share.android.download.activity.DownLoadActivity;
import com.gardebex.videoteam.utils.L;

/**
 * 从系统的通知栏跳转使用的广播接收类
 */
public class SkipDownloadManagerReceiver extends BroadcastReceiver {

    public static final String ACTION = "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";

    public static final String EXTRA_KEY_IS_FROM_NOTIFICATION_CLICKED = "isFromNotificationClicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        try {
            if (action.equals(ACTION)) {
                Intent startintent = new Intent(context, DownLoadActivity.class);
                startintent.putExtra(EXTRA_KEY_IS_FROM_NOTIFICATION_CLICKED, true);
                // Needed because the receiver's context is not an Activity, and starting an
                // activity from it without a new task fails.
                startintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startintent);
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }
}
