/*
 * Fragment-capable copy of the base activity's behaviour: it caches Wi-Fi and mobile flags,
 * rebuilds them from Wi-Fi broadcasts, and uploads offline play records whenever a network is
 * reported up. onCreate seeds the flags, creates the Wi-Fi and Home key listeners and registers
 * the forced-exit receiver. onPause and onResume toggle the Wi-Fi and Home key listeners, while
 * the forced-exit receiver lives until onDestroy. onResume also re-initialises the image loader
 * and requests music audio focus, and onStop broadcasts the account id when the app has gone to
 * the background.
 */
package com.gardebex.share.android.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.test.suitebuilder.annotation.Suppress;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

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

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Created in onCreate and set to null in onDestroy, after which the pause and resume null
     * checks skip it.
     */
    private WifiBroadcast mWifiBroadcast = null;
    /**
     * Cached flags returned by the getters; updated only by seeding and by Wi-Fi broadcasts.
     */
    private boolean isWifiOn = false;
    private boolean isMobileOn = false;

    private HomeKeyRegisterReceiver mHomeKeyRegisterReceiver = null;

    private AudioManager audioManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this, 0xFF00C79F, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // wifi 广播
        netWorkBroadcast(UtilWorking.isWifiConnect(this), UtilWorking.isMobileConnect(this));
        // Flags are seeded first, so the getters answer correctly before any broadcast. The
        // listener stores the new flags before calling the subclass hook.
        initWifiBroadcast();

        initHomeKey();

        audioManager = (AudioManager) getApplicationContext().
                getSystemService(Context.AUDIO_SERVICE);

        ((AppManager) getApplication()).initImageLoader();

        // Registered for the whole lifetime rather than toggled in onPause and onResume, so a
        // forced exit is received even while paused.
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
     * Returns true and finishes the activity when SDCardTool reports USB, after handing the
     * usb_has_connect_computer string to T; callers should stop on true.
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

    /**
     * Either flag suffices; for example, Wi-Fi off and mobile on gives true.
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
     * Each report with a network up starts an upload, even when the state did not change.
     */
    private void netWorkBroadcast(boolean isWifiOn, boolean isMobileOn){
        this.isWifiOn = isWifiOn;
        this.isMobileOn= isMobileOn;
        if(isNetWorkConnect()){
            uploadOfflinePlayRecord();
        }
    }

    /**
     * Empty hook run after the flags are updated by a broadcast.
     */
    @Suppress
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn){
        // do override
    }

    /**
     * Uploads for the user id AppManager returns for this activity.
     */
    private void uploadOfflinePlayRecord(){
        PlanOfflineUtil.uploadPlayRecord(getApplicationContext(), AppManager.getUserId(this));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Events are missed while paused, so the cached flags may be stale until a broadcast arrives
     * after resume.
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
     * Re-registers the listeners released in onPause, then requests music-stream focus with no
     * focus listener if the manager was found.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The broadcast is sent only when AppUtils reports the whole app in the background, not on
     * every stop.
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
     * Set in onCreate and cleared in onDestroy.
     */
    private KickOutBroadCastReceiver kickOutBroadCastReceiver;

}
