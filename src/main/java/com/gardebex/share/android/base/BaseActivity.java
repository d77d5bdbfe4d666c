/*
 * Base activity that keeps cached Wi-Fi and mobile connectivity flags, listens for Wi-Fi changes,
 * the Home key and a forced-exit broadcast, and requests audio focus each time it resumes.
 * onCreate seeds the flags from UtilWorking, builds the listeners and registers the forced-exit
 * receiver. onPause and onResume unregister and re-register the Home key and Wi-Fi listeners;
 * onDestroy releases all three. Whenever a network is reported up, offline play records are
 * uploaded. Subclasses react through onNetWorkConnectChanged and onclickHomeKey, and onStop
 * broadcasts when the whole app has gone to the background.
 */
package com.gardebex.share.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Build;
import android.test.suitebuilder.annotation.Suppress;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.gardebex.share.android.R;
import com.gardebex.share.android.account.KickOutBroadCastReceiver;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.videoteam.utils.AppUtils;
import com.gardebex.videoteam.utils.HomeKeyRegisterReceiver;
import com.gardebex.videoteam.utils.SDCardTool;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UtilWorking;
import com.gardebex.videoteam.utils.WifiBroadcast;

public class BaseActivity extends Activity{

    /**
     * Built in onCreate, paused and resumed with the activity, and set to null in onDestroy so the
     * null checks skip it afterwards.
     */
    private WifiBroadcast mWifiBroadcast = null;
    /**
     * The connectivity getters read these cached flags rather than the system, so they are only as
     * fresh as the last broadcast or the seeding in onCreate.
     */
    private boolean isWifiOn = false;
    private boolean isMobileOn = false;

    private HomeKeyRegisterReceiver mHomeKeyRegisterReceiver = null;

    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // wifi 广播
        netWorkBroadcast(UtilWorking.isWifiConnect(this), UtilWorking.isMobileConnect(this));
        // The flags were seeded just above, so the getters are correct before any broadcast
        // arrives. The listener updates the flags before calling the subclass hook, so the hook
        // sees the new values.
        initWifiBroadcast();

        // Home键 广播
        initHomeKey();

        ((AppManager) getApplication()).initImageLoader();

        // Kept for onResume, which requests audio focus only when this lookup returned a non-null
        // manager.
        audioManager = (AudioManager) getApplicationContext().
                getSystemService(Context.AUDIO_SERVICE);

        // Unlike the Home key and Wi-Fi listeners, this receiver stays registered from onCreate to
        // onDestroy, including while the activity is paused.
        kickOutBroadCastReceiver = new KickOutBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gardebex.sdk.account.forceexit.success");
        // The forced exit comes from the account service, another sender: Android 13+ needs the receiver marked exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(kickOutBroadCastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(kickOutBroadCastReceiver, filter);
        }
    }

    /**
     * When SDCardTool reports a USB connection, this hands the usb_has_connect_computer string to
     * T, finishes the activity and returns true, so callers should stop their work on true.
     */
    public boolean isConnectUsb(){
        boolean result = false;
        if (SDCardTool.isConnectUsb()) {
            T.getInstance(getApplicationContext()).s(getString(R.string.usb_has_connect_computer));
            finish();
            result = true;
        }
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, 0xFF00C79F, true);
    }

    /**
     * True if either cached flag is set; for example, Wi-Fi off with mobile on gives true.
     */
    public boolean isNetWorkConnect(){
        return isWifiConnect() || isMobileConnect();
    }

    public boolean isWifiConnect(){
        return isWifiOn;
    }

    public boolean isMobileConnect(){
        return isMobileOn;
    }

    private void initWifiBroadcast(){
        mWifiBroadcast = new WifiBroadcast(this,  new WifiBroadcast.WifiBroadcastListener() {
            @Override
            public void onBroadcast(boolean isWifiOn, boolean isMobileOn) {
                netWorkBroadcast(isWifiOn, isMobileOn);
                onNetWorkConnectChanged(isWifiOn, isMobileOn);
            }
        });
    }

    /**
     * Runs on seeding and on every broadcast, so an upload is started each time a report shows at
     * least one network up, not only on a change from offline.
     */
    private void netWorkBroadcast(boolean isWifiOn, boolean isMobileOn){
        this.isWifiOn = isWifiOn;
        this.isMobileOn= isMobileOn;
        if(isNetWorkConnect()){
            uploadOfflinePlayRecord();
        }
    }

    /**
     * Empty hook called only from the Wi-Fi listener, after the cached flags are updated.
     */
    @Suppress
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn){
        // do override
    }

    /**
     * Uploads for the user id that AppManager returns for this activity.
     */
    private void uploadOfflinePlayRecord(){
        PlanOfflineUtil.uploadPlayRecord(getApplicationContext(), AppManager.getUserId(this));
    }

    private void initHomeKey(){
        mHomeKeyRegisterReceiver = new HomeKeyRegisterReceiver(this, new HomeKeyRegisterReceiver.OnHomeKeyListener() {
            @Override
            public void onHomeKey() {
                onclickHomeKey();
            }
        });
        mHomeKeyRegisterReceiver.registerHomeKey();
    }
    @Suppress
    public void onclickHomeKey(){

        //do override
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * While paused, Home key presses and network changes are not delivered, so the cached flags
     * can be stale until the next broadcast after resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mHomeKeyRegisterReceiver != null){
            mHomeKeyRegisterReceiver.unRegisterHomeKey();
        }
        if(mWifiBroadcast != null){
            mWifiBroadcast.unregisterWifiBroadcast();
        }

    }

    /**
     * Re-registers what onPause released, then initialises the image loader again and requests
     * music-stream focus with no focus listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mHomeKeyRegisterReceiver != null){
            mHomeKeyRegisterReceiver.registerHomeKey();
        }
        if(mWifiBroadcast != null){
            mWifiBroadcast.registerWifiBroadcast(this);
        }
        ((AppManager) getApplication()).initImageLoader();

        if(audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Checked on every stop, but the broadcast goes out only when AppUtils reports the app as a
     * whole in the background, and it carries the account id.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(AppUtils.isAppInBackground(this)) {
            Intent intent = new Intent("com.gardebex.share.android.outOfApp");
            intent.putExtra("EXTRA_KEY_APP_ACCOUNT_ID", AppManager.getAccountId(this));
            sendBroadcast(intent);
        }
    }

    /**
     * Each reference is set to null after release, so a second pass through this code does not
     * unregister twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWifiBroadcast != null){
            mWifiBroadcast.unregisterWifiBroadcast();
            mWifiBroadcast=null;
        }
        if(mHomeKeyRegisterReceiver != null){
            mHomeKeyRegisterReceiver.unRegisterHomeKey();
            mHomeKeyRegisterReceiver = null;
        }
        if(kickOutBroadCastReceiver != null){
            unregisterReceiver(kickOutBroadCastReceiver);
            kickOutBroadCastReceiver = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Assigned in onCreate and cleared in onDestroy.
     */
    private KickOutBroadCastReceiver kickOutBroadCastReceiver;

}
