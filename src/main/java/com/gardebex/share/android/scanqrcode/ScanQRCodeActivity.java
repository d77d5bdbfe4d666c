/*
 * Runs the camera scan screen: it builds the preview, overlay strips, scan line and tip views,
 * hands them to a ScanQRCodeController, and switches the overlay between a black loading look and
 * a live-scan look. Control passes from the surface callbacks and onResume into the controller.
 * The controller calls back through ScanQRCodeControllerListener either to start the scan-line
 * animation or to leave the screen. When that animation ends, decoding is enabled, but on first
 * use only after the guide popup is confirmed or dismissed with back. initView must run before
 * initController, because the controller is built from the views that initView looks up.
 */
package com.gardebex.share.android.scanqrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.scanqrcode.view.ScanLineView;
import com.gardebex.share.android.util.StatusBarUtil;
import com.gardebex.share.android.util.guide.GuidePopupListener;
import com.gardebex.share.android.util.guide.GuidePopupWindow;
import com.gardebex.share.android.view.LoadingAnim;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

/**Describe：扫描二维码
 *============================================
 */
public class ScanQRCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 控制器
     */
    private ScanQRCodeController scanQRCodeController;
    /**
     * Non-null once the first-use guide has been created, until it is confirmed; onBackPressed
     * also checks isShowing before acting on it.
     */
    private GuidePopupWindow guidePopupWindow;

    /**
     * Four strips framing the scan window: black before the preview starts, and the 0x4D000000
     * color while scanning.
     */
    private View scanLineLeftView,scanLineTopView,scanLineRightView,scanLineBottomView;

    private SurfaceView surfaceView;
    /**
     * 头部返回按钮
     */
    private Button backBtn;
    private ScanLineView scanLineView;
    private LoadingAnim loadingView;
    private TextView tipTv;
    /**
     * Created on the first setScanQRBg call and reused for every later scan start.
     */
    private ScaleAnimation scaleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while scanning and lets the window lay out beyond the usual screen
        // decor limits.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_scanqrcode_layout);
        // initView comes first because the controller is constructed with surfaceView and
        // scanLineView, which stay null until initView assigns them.
        initView();
        initController();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtil.setStatusBarIconWhite(this,0,true);
    }

    /**********************************分割线**********************************/
    /**
     * 描述：初始化View
     */
    private void initView(){
        scanLineLeftView = findViewById(R.id.scan_qr_code_scan_line_view_left_id);
        scanLineTopView = findViewById(R.id.scan_qr_code_scan_line_view_top_id);
        scanLineRightView = findViewById(R.id.scan_qr_code_scan_line_view_right_id);
        scanLineBottomView = findViewById(R.id.scan_qr_code_scan_line_view_bottom_id);
        surfaceView = (SurfaceView)findViewById(R.id.scan_qr_code_surface_view_id);
        backBtn = (Button) findViewById(R.id.scan_qr_code_back_btn_id);
        backBtn.setOnClickListener(this);
        scanLineView = (ScanLineView)findViewById(R.id.scan_qr_code_scan_line_view_id);
        loadingView = (LoadingAnim)findViewById(R.id.scan_qr_code_loading_view_id);
        tipTv = (TextView)findViewById(R.id.scan_qr_code_tip_id);

        // Registers the surface callback now; its surfaceCreated uses scanQRCodeController, which
        // initController sets later in this same onCreate, before the window is attached and the
        // surface can exist.
        initTextureView();
        // Starts in the loading look until the controller reports that the preview has begun.
        setBeforeScanQRBg();
    }

    private void setViewIsLoading(boolean isLoading){
        if (isLoading){
            loadingView.setVisibility(View.VISIBLE);
        }else{
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Loading look: spinner shown, overlay and preview black, scan line and tip hidden. It runs at
     * startup and again each time the surface is recreated.
     */
    private void setBeforeScanQRBg(){
        setViewIsLoading(true);
        scanLineLeftView.setBackgroundColor(Color.BLACK);
        scanLineTopView.setBackgroundColor(Color.BLACK);
        scanLineRightView.setBackgroundColor(Color.BLACK);
        scanLineBottomView.setBackgroundColor(Color.BLACK);
        surfaceView.setBackgroundColor(Color.BLACK);
        scanLineView.setVisibility(View.INVISIBLE);
        tipTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Live-scan look, reached through the controller's startScanQR callback once the preview
     * starts. It hides the spinner and clears the surface background so the preview shows through,
     * then plays a 150 ms grow animation on the scan line.
     */
    private void setScanQRBg(){
        L.e("laihuilang=setScanQRBg==");
        setViewIsLoading(false);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        scanLineLeftView.setBackgroundColor(0x4D000000);
        scanLineTopView.setBackgroundColor(0x4D000000);
        scanLineRightView.setBackgroundColor(0x4D000000);
        scanLineBottomView.setBackgroundColor(0x4D000000);

        if (scaleAnimation == null){
            // Scales from half size to full size on both axes, pivoting at the view's centre.
            scaleAnimation = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f
                    ,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation.setDuration(150);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    L.e("laihuilang=onAnimationEnd==");
                    scanLineView.setVisibility(View.VISIBLE);
                    tipTv.setVisibility(View.VISIBLE);
                    // The scan line and tip become visible only here, after the grow animation
                    // ends, and only then does showScanQRCodeTip enable decoding.
                    scanLineView.startScanAnimation();
                    // Detaches the finished animation from the view.
                    scanLineView.setAnimation(null);
                    showScanQRCodeTip();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        scanLineView.setAnimation(scaleAnimation);
        // cancel and reset rewind the reused animation, so each call replays it from the start
        // rather than from wherever an earlier run stopped.
        scaleAnimation.cancel();
        scaleAnimation.reset();
        scaleAnimation.startNow();
    }

    private void initTextureView(){
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A new surface puts the views back in the loading look, since the camera must
                // report preview again before the scan look returns.
                setBeforeScanQRBg();
                scanQRCodeController.onSurfaceTextureAvailable();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                scanQRCodeController.onSurfaceTextureDestroyed();
            }
        });
    }

    /**********************************分割线**********************************/
    /**
     * 描述：初始化管理类
     */
    private void initController() {
        // The listener is how the controller drives this screen: startScanQR switches to the scan
        // look, and exitScan closes the screen with a toast after the camera fails to open.
        scanQRCodeController = new ScanQRCodeController(this,surfaceView,scanLineView,
                new ScanQRCodeControllerListener() {
                    @Override
                    public void startScanQR() {
                        setScanQRBg();
                    }

                    @Override
                    public void exitScan() {
                        exitScanActivity();
                    }
                });
    }

    private void exitScanActivity(){
        Toast.makeText(this, R.string.scan_camera_not_use,Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 描述：首次扫码时显示引导提示，之后开始解码二维码
     */
    private void showScanQRCodeTip() {
        // With no surface view, or while finishing, the guide is skipped and decoding is enabled
        // at once.
        if (surfaceView != null && !isFinishing()) {
            // The stored flag defaults to true, so the guide appears until the user confirms it
            // once; after that, decoding starts straight away.
            if (!UserPreferences.loadBoolean(this,"PREFERENCE_IS_FIRST_SHOW_SCAN_QRCODE",true)) {
                scanQRCodeController.startDecodeQRCode();
            } else {
                if (guidePopupWindow == null) {
                    guidePopupWindow = new GuidePopupWindow(this);
                    // The bitmap is decoded only to read the tip image's pixel size and is
                    // recycled at once; the popup gets the measured size plus the resource id.
                    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.qrcode_tip);
                    int width = mBitmap.getWidth();
                    int height = mBitmap.getHeight();
                    mBitmap.recycle();
                    int margin = (int)getResources().getDimension(R.dimen.dimen_110px);
                    int toTop = (int)getResources().getDimension(R.dimen.dimen_550px);
                    guidePopupWindow.setMargin(margin, toTop);
                    guidePopupWindow.setTip(width, height, R.drawable.qrcode_tip);
                    margin = (int)getResources().getDimension(R.dimen.dimen_253px);
                    toTop = (int)getResources().getDimension(R.dimen.dimen_278px);
                    guidePopupWindow.setTipBtnPosition(margin, toTop);
                    guidePopupWindow.setGuidePopupListener(new GuidePopupListener() {
                        @Override
                        public void onClickSure() {
                            // Confirming clears the field, stores false so later visits skip the
                            // guide, and only then enables decoding.
                            guidePopupWindow = null;
                            UserPreferences.saveBoolean(ScanQRCodeActivity.this,"PREFERENCE_IS_FIRST_SHOW_SCAN_QRCODE",false);
                            scanQRCodeController.startDecodeQRCode();
                        }
                    });
                    guidePopupWindow.show(surfaceView);
                }else{
                    // A popup object already exists, for example one dismissed with back, which
                    // leaves the field set, so decoding starts without showing it again.
                    scanQRCodeController.startDecodeQRCode();
                }
            }
        } else {
            scanQRCodeController.startDecodeQRCode();
        }
    }

    /**********************************分割线**********************************/
    /**************************Activity对应的系统回调方法*************************/
    /**********************************分割线**********************************/
    @Override
    protected void onResume() {
        super.onResume();
        if (scanQRCodeController != null) {
            // Lets the controller open the camera when it is not yet initialised, which begins the
            // chain that leads to scanning.
            scanQRCodeController.onActivityResume();
        }
    }

    @Override
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        super.onNetWorkConnectChanged(isWifiOn, isMobileOn);

        if (scanQRCodeController != null) {
            scanQRCodeController.onNetWorkConnectChanged(isWifiOn, isMobileOn);
        }

    }

    /**********************************分割线**********************************/
    /**
     * 描述：Button 点击回调方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.scan_qr_code_back_btn_id:
                // The on-screen back button releases the camera and decoder through the controller
                // before finishing.
                finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the guide is up dismisses it and enables decoding without saving the
        // first-use flag, so the guide shows again on the next visit; the field stays non-null, so
        // later scans on this screen skip it.
        if (guidePopupWindow != null && guidePopupWindow.isShowing()){
            guidePopupWindow.dismiss();
            scanQRCodeController.startDecodeQRCode();
        }else{
            super.onBackPressed();
        }
    }

    private void finishActivity(){
        if (scanQRCodeController != null){
            scanQRCodeController.onActivityDestroy();
        }
        finish();
    }
}
