/*
 * Reacts to connectivity changes: once the network is connected, and at most once every three
 * seconds per receiver instance, it re-enters the SDK through AccountSdkLoader and restarts YunBa
 * push. It then retries the alias, subscribe and report steps whose last result XmlDB recorded as
 * "fail".
 */
package com.gardebex.personalinfo.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.personalinfo.sdk.utils.YunbaPush;

public class NetChangeReceiver extends BroadcastReceiver {
    /**
     * Time in milliseconds of the last handled connect event, kept per instance and updated only
     * when an event passes the throttle.
     */
    private long lastReceiveTime = 0l;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null  && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            if(CommonUtils.isNetConnected(context)){
                long currentTimeMillions = System.currentTimeMillis();
                // The gap is measured from the last handled event: with one handled at 10000 ms,
                // an event at 12000 ms is dropped and one at 13500 ms is handled.
                if(currentTimeMillions-lastReceiveTime>3*1000){
                    LogUtils.i("AccountSdk","来网了");
                    lastReceiveTime = currentTimeMillions;
                    AccountSdkLoader.getInstance(context).enterApp();
                    YunbaPush.yunbaStart(context);
                    // Each step is retried only if its stored flag is exactly "fail"; a missing
                    // key reads as "" and is skipped.
                    if("fail".equals(XmlDB.getInstance(context).getKeyStringValue("setalias",""))){
                        YunbaPush.yunbaSetAlias(context);
                    }
                    if("fail".equals(XmlDB.getInstance(context).getKeyStringValue("setsubscribe",""))){
                        YunbaPush.yunbaSubscribe(context);
                    }
                    if("fail".equals(XmlDB.getInstance(context).getKeyStringValue("set_report",""))){
                        YunbaPush.reportPush(context,new NetFacade());
                    }
                }
            }
        }
    }
}
