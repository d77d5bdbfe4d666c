/*
 * Plays the banner video URL passed in the launching intent, using BannerIjkVideoPlayerCtrl.
 * onCreate does nothing more when isConnectUsb() is true, and finishes when a forced upgrade
 * begins. Otherwise it sets the layout, builds the controller, seeds the network state and plays.
 * Lifecycle and orientation callbacks are forwarded to the controller, each guarded for a null
 * controller.
 */
package com.gardebex.share.android.banner;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.gardebex.share.android.R;
import com.gardebex.share.android.apkupgrade.UpgradeUtil;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.videoteam.utils.L;

public class BannerVideoActivity extends BaseActivity {

    public static final String TAG="BannerVideoActivity";

    private BannerIjkVideoPlayerCtrl bannerIjkVideoPlayerCtrl;
    private String mVideourl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!isConnectUsb()) {
            if (UpgradeUtil.isEnterForcedUpgrade(this, true, getIntent()))
            {
                finish();
                return;
            }else{
                // The layout must come before the controller, whose constructor finds
                // video_play_area_id in it.
                setContentView(R.layout.activity_banner_video_layout);
                initBannerPlayCotrl();
                getIntentInfo();
                playVideo();
            }
        }
    }


    private void getIntentInfo() {
        Intent intent=getIntent();
        // A missing extra gives null, which play() ignores, so nothing plays.
        mVideourl=intent.getStringExtra(AppConstant.INTENT_BANNER_DATA_INFO);
        L.d("banner","videourl====="+mVideourl);
    }


    private void initBannerPlayCotrl() {
        bannerIjkVideoPlayerCtrl=new BannerIjkVideoPlayerCtrl(this);
        // Seeds the controller's network flags; without this first call they stay false and
        // playVideo fails as offline.
        bannerIjkVideoPlayerCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
    }

    @Override
    protected void onPause() {
        if(bannerIjkVideoPlayerCtrl!=null) {
            bannerIjkVideoPlayerCtrl.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(bannerIjkVideoPlayerCtrl!=null) {
            bannerIjkVideoPlayerCtrl.resume();
        }
        super.onResume();
    }

    private void playVideo(){
        if(bannerIjkVideoPlayerCtrl!=null){
            bannerIjkVideoPlayerCtrl.playVideo(mVideourl);
        }
    }

    @Override
    public void onclickHomeKey() {
        super.onclickHomeKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bannerIjkVideoPlayerCtrl!=null) {
            bannerIjkVideoPlayerCtrl.release();
            // Set to null so that later lifecycle callbacks skip the released controller.
            bannerIjkVideoPlayerCtrl=null;
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.e("xiaoyh", "newConfig.orientation:" + newConfig.orientation);
        if (bannerIjkVideoPlayerCtrl != null) {
            // Landscape hides the status bar and portrait restores it; any other orientation
            // changes nothing and is not forwarded.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                bannerIjkVideoPlayerCtrl.onConfigurationChanged();
            }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {


                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                bannerIjkVideoPlayerCtrl.onConfigurationChanged();
            }

        }
    }
}
