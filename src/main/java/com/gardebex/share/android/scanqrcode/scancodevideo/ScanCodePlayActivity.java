package com.gardebex.share.android.scanqrcode.scancodevideo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.QRCodeData;
import com.gardebex.share.android.bean.net.VideoPlayJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.utils.T;

/**
 * 描述：播放扫描二维码得到的视频片段(startTime到endTime)
 */
public class ScanCodePlayActivity extends BaseActivity implements ScanVideoPlayCtrlListener {

    private ScanVideoPlayCtrl scanVideoPlayCtrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_play);

        String playPath = getIntent().getStringExtra("playPath");
        QRCodeData qrCodeData = (QRCodeData) getIntent().getSerializableExtra("qrcodeData");

        scanVideoPlayCtrl = new ScanVideoPlayCtrl(this, this);
        // the network state at start; later changes arrive through onNetWorkConnectChanged
        scanVideoPlayCtrl.onNetWorkConnectChanged(isWifiConnect(), isMobileConnect());
        scanVideoPlayCtrl.setPlayStartTime(getIntent().getStringExtra("startTime"));
        scanVideoPlayCtrl.setPlayEndTime(getIntent().getStringExtra("endTime"));
        scanVideoPlayCtrl.setPeriodPlayMode(true);

        if (!TextUtils.isEmpty(playPath)) {
            scanVideoPlayCtrl.playVideo(playPath);
        } else if (qrCodeData != null) {
            // 本地没有，取在线视频
            ScanCodePlayController.requestVideoFiles(this, qrCodeData.getqId(), new NetRequestListener<VideoPlayJson>() {
                @Override
                public void onSuccess(VideoPlayJson result) {
                    if (result != null && result.isSuccess() && scanVideoPlayCtrl != null) {
                        scanVideoPlayCtrl.playOnlineVideo(result.resultData.videoFile);
                    } else {
                        playError();
                    }
                }

                @Override
                public void onFailed(String error) {
                    playError();
                }
            });
        }
    }

    @Override
    public void playCompletion() {
        finish();
    }

    @Override
    public void playError() {
        T.getInstance(this).s("视频播放失败");
        finish();
    }

    @Override
    public void startPlay() {
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        if (scanVideoPlayCtrl != null) {
            scanVideoPlayCtrl.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (scanVideoPlayCtrl != null) {
            scanVideoPlayCtrl.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanVideoPlayCtrl != null) {
            scanVideoPlayCtrl.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanVideoPlayCtrl != null) {
            scanVideoPlayCtrl.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (scanVideoPlayCtrl != null) {
            scanVideoPlayCtrl.release();
            scanVideoPlayCtrl = null;
        }
        super.onDestroy();
    }
}
