/*
 * Plain base class for controllers that hold a Context and a cached copy of Wi-Fi and mobile
 * connectivity, seeded from UtilWorking in the constructor. Nothing here listens for changes
 * itself, so the flags stay current only if the owner forwards changes through
 * onNetWorkConnectChanged. The onActivity hooks, back press, result and Home key methods are empty
 * hooks for subclasses to override. Unlike the base activities, no offline upload is triggered
 * here.
 */
package com.gardebex.share.android.base;

import android.content.Context;
import android.content.Intent;
import android.test.suitebuilder.annotation.Suppress;

import com.gardebex.videoteam.utils.UtilWorking;

public class BaseController {
    private boolean isWifiOn = false;
    private boolean isMobileOn = false;

    protected Context context;

    public BaseController(Context context){
        this.context = context;
        // wifi 广播
        netWorkBroadcast(UtilWorking.isWifiConnect(context), UtilWorking.isMobileConnect(context));
    }

    public boolean isNetWorkConnect(){
        return isWifiConnect() || isMobileConnect();
    }

    public boolean isWifiConnect(){
        return isWifiOn;
    }

    public boolean isMobileConnect(){
        return isMobileOn;
    }

    /**
     * Only stores the flags.
     */
    private void netWorkBroadcast(boolean isWifiOn, boolean isMobileOn){
        this.isWifiOn = isWifiOn;
        this.isMobileOn= isMobileOn;
    }

    /**
     * A subclass that overrides this must call super, or the cached flags stop updating.
     */
    @Suppress
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn){
        netWorkBroadcast(isWifiOn, isMobileOn);
    }


    @Suppress
    public void onActivityCreate(){
        //do override
    }

    @Suppress
    public void onActivityStart(){
        //do override
    }

    @Suppress
    public void onActivityResume(){
        //do override
    }

    @Suppress
    public void onActivityPause(){
        //do override
    }

    @Suppress
    public void onActivityStop(){
        //do override
    }

    @Suppress
    public void onActivityDestroy(){
        //do override
    }

    @Suppress
    public void onBackPressed(){
        //do override
    }


    @Suppress
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        //do override
    }

    @Suppress
    public void onclickHomeKey(){
        //do override
    }
}
