/*
 * Ties the camera to the QR decoder and turns a decoded result into a video launch. Camera events
 * arrive through CameraManagerListener. Scanning starts only once the surface is available and the
 * camera is initialised, whichever of the two is reported second. Frames reach ZxingManager only
 * while isScanQRCode is set, and each handed-over frame clears it, so later frames are skipped
 * until a result or startDecodeQRCode sets it again. The activity must forward surface and
 * lifecycle events for the camera to open and be released.
 */
package com.gardebex.share.android.scanqrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.QRCodeData;
import com.gardebex.share.android.dacollect.bean.ScanQRCodeDA;
import com.gardebex.share.android.scanqrcode.camera.CameraManager;
import com.gardebex.share.android.scanqrcode.camera.CameraManagerListener;
import com.gardebex.share.android.scanqrcode.scancodevideo.ScanCodePlayActivity;
import com.gardebex.share.android.scanqrcode.scancodevideo.ScanCodePlayController;
import com.gardebex.share.android.scanqrcode.view.ScanLineView;
import com.gardebex.share.android.scanqrcode.zxing.ZxingManager;
import com.gardebex.share.android.scanqrcode.zxing.ZxingManagerListener;
import com.gardebex.videoteam.utils.T;
import com.nostra13.universalimageloader.utils.L;

/**
 * 描述：扫描二维码对应的管理类。用于管理CamManager和ZxingManager
 */
public class ScanQRCodeController extends BaseController {
    /**
     * Pixels added on every side of the scan-line rect to form the decode area.
     */
    private static final int PADDING_SCAN = 100;
    private CameraManager cameraManager;
    private ZxingManager zxingManager;
    private ScanQRCodeControllerListener scanQRCodeControllerListener;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startScanQRCode only proceeds while
     * it is true.
     */
    private boolean isTextureAvailable = false;
    /**
     * Gate for handing the next preview frame to the decoder.
     */
    private boolean isScanQRCode = false;
    /**
     * Cached decode area, empty until the first getRectInPreview call fills it.
     */
    private Rect scanLineRect = new Rect();
    private Context context;
    private ScanLineView scanLineView;
    public ScanQRCodeController(Context context, SurfaceView surfaceView,ScanLineView scanLineView,
                                ScanQRCodeControllerListener scanQRCodeControllerListener) {
        super(context);
        this.context = context;
        this.scanLineView = scanLineView;
        this.scanQRCodeControllerListener = scanQRCodeControllerListener;
        // Context, view and listener are stored before the managers are built, because the
        // managers' callbacks read these fields.
        initCameraManager(surfaceView);
        initZxingManager();
    }

    /**
     * 描述：初始化ZxingManager
     */
    private void initZxingManager(){
        zxingManager = new ZxingManager(new ZxingManagerListener() {
            @Override
            public void onGetResult(String result) {
                getQRCodeResult(result);
            }

            @Override
            public Rect getDecodeRectInPreview(int width, int height, boolean horizontal) {
                return getRectInPreview(width,height,horizontal);
            }
        });
    }

    /**
     * 描述：扫描二维码有结果回调
     * @param result
     */
    private void getQRCodeResult(String result){
        L.e("getQRCodeResult"+result);
        // An empty result re-arms the gate so the next frame is decoded.
        if (TextUtils.isEmpty(result)){
            isScanQRCode = true;
            return;
        }

        QRCodeData qrCodeData = null;

        try {
            // A parse failure leaves qrCodeData null, which the next check treats like a missing
            // field.
            qrCodeData = JSON.parseObject(result,QRCodeData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        L.e("getQRCodeResult"+qrCodeData);
        // A code is accepted only if both qId and name are non-empty; otherwise the gate is
        // re-armed and scanning goes on.
        if (qrCodeData == null || TextUtils.isEmpty(qrCodeData.getqId())
                || TextUtils.isEmpty(qrCodeData.getName())){
            isScanQRCode = true;
            return;
        }

        //扫描二维码成功后需要统计次数。
        ScanQRCodeDA.scanQRCodeSuccess(context,qrCodeData.getqId(),qrCodeData.getName());

        // A local copy found by name is played directly; without one, the video needs the network.
        String playPath = ScanCodePlayController.getLocalVideoName(context, qrCodeData.getName());

        if (!TextUtils.isEmpty(playPath)) {
            playQRCodeVideo(playPath,qrCodeData);
        }else{
            if (!isNetWorkConnect()) {
                T.getInstance(context).s("网络连接异常，速速检查一下吧！");
                isScanQRCode = true;
                return;
            }

            // An empty path marks that there is no local file. After a launch the gate stays
            // false, so no frames are decoded until startDecodeQRCode runs.
            playQRCodeVideo("",qrCodeData);
        }
    }

    /**
     * 描述：播放二维码对应的视频
     * @param playPath 本地路径。如果为空，需要根据网络下载。
     * @param qrCodeData
     */
    private void playQRCodeVideo(String playPath,QRCodeData qrCodeData){
        Intent intent = new Intent();
        intent.putExtra("playPath", playPath);
        intent.putExtra("startTime", qrCodeData.getSt());
        intent.putExtra("endTime", qrCodeData.getEt());
        intent.putExtra("qrcodeData",qrCodeData);
        intent.setClass(context, ScanCodePlayActivity.class);
        context.startActivity(intent);
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 150 ms vibration confirms the scan once the play screen has been requested.
        vibrator.vibrate(VIBRATE_DURATION); // 振动
    }

    private final static long VIBRATE_DURATION = 150L;

    /**
     * 描述：初始化CameraManager
     * @param surfaceView
     */
    private void initCameraManager(SurfaceView surfaceView){
        cameraManager = new CameraManager(context, surfaceView, new CameraManagerListener() {
            @Override
            public void onFrameAvailable(byte[] imageData, int width, int height) {
                getFrameAvailable(imageData,width,height);
            }

            // Camera ready: scanning starts here only if the surface already exists; otherwise
            // onSurfaceTextureAvailable starts it.
            @Override
            public void openCameraSuccess() {
                // 打开摄像头成功
                startScanQRCode();
            }

            @Override
            public void startPreview() {
                // Posted to the scan line view so the activity's view changes run on the UI
                // thread.
                if (scanLineView != null){
                    scanLineView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (scanQRCodeControllerListener != null){
                                scanQRCodeControllerListener.startScanQR();
                            }
                        }
                    });

                }
            }

            // A camera open failure closes the scan screen through exitScan.
            @Override
            public void openCameraFail() {
                if (scanQRCodeControllerListener != null){
                    scanQRCodeControllerListener.exitScan();
                }
            }
        });
    }

    /**
     * Maps the scan line's on-screen rect to the decode area and caches it. With horizontal set,
     * it swaps axes: (100, 200, 500, 600) with previewWidth 1080 becomes (200, 580, 600, 980), and
     * padding by 100 then gives (100, 480, 700, 1080). Padding adds 200 to the width, so later
     * calls normally return the same cached Rect object.
     */
    private Rect getRectInPreview(int previewWidth,int previewHeight,boolean horizontal){
        if (scanLineRect.width() <= 0){
            scanLineView.getGlobalVisibleRect(scanLineRect);
            if (horizontal){
                scanLineRect.set(scanLineRect.top,previewWidth - scanLineRect.right,scanLineRect.bottom,previewWidth - scanLineRect.left);
            }

            scanLineRect.set(scanLineRect.left - PADDING_SCAN, scanLineRect.top - PADDING_SCAN, scanLineRect.right + PADDING_SCAN,
                    scanLineRect.bottom + PADDING_SCAN);
        }
        return scanLineRect;
    }
    /**
     * 描述：摄像头有屏幕中有数据显示了，此方法就可以回调得到数据了
     * @param imageData 即时预览图。
     * @param width 即时预览图的宽。
     * @param height 即时预览图的高。
     */
    private void getFrameAvailable(byte[] imageData,int width,int height){
        // Frames that arrive while the gate is closed are dropped.
        if (!isScanQRCode){
            return;
        }

        // Closing the gate before decoding keeps later frames from being handed over while this
        // one is processed.
        isScanQRCode = false;

        //交给ZxingManager解码当前帧。
        zxingManager.startDecodeData(imageData,width,height);
    }

    /**
     * 描述：SurfaceView创建完成后回调，摄像头已初始化时开始扫码。
     */
    public void onSurfaceTextureAvailable(){
        isTextureAvailable = true;
        // Mirrors openCameraSuccess: whichever of the two happens last actually starts scanning.
        startScanQRCode();
    }

    /**
     * 描述：界面onResume时，如果摄像头还未初始化，则打开摄像头。
     */
    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Opens the camera only when it is not initialised, so resuming with a live camera does
        // nothing here.
        if (cameraManager != null && !cameraManager.isCameraInit()){
            cameraManager.startOpenCamera();
        }
    }

    private void startScanQRCode(){
        if (isTextureAvailable && cameraManager != null && cameraManager.isCameraInit()){
            cameraManager.startScanQRCode();
        }
    }

    /**
     * Re-arms the gate; the activity calls it after the guide or the grow animation, so decoding
     * waits until the screen is ready.
     */
    public void startDecodeQRCode(){
        isScanQRCode = true;
    }

    private void stopScanQRCode(){
        isScanQRCode = false;
        if (cameraManager != null){
            cameraManager.stopScanQRCode();
        }

        if (scanLineView != null){
            scanLineView.clearScanAnimation();
        }
    }

    /**
     * Clears the surface flag so a later camera-open success cannot start scanning without a
     * surface; then stops scanning, releases the camera and cancels any pending decode.
     */
    public void onSurfaceTextureDestroyed(){
        isTextureAvailable = false;
        if (cameraManager != null){
            stopScanQRCode();
            cameraManager.destroyCameraManager();
        }

        if (zxingManager != null){
            zxingManager.cancelDecodeData();
        }
        Log.i("chow", "onSurfaceTextureDestroyed");
    }

    @Override
    public void onActivityDestroy() {
        if (cameraManager != null){
            cameraManager.destroyCameraManager();
        }

        if (zxingManager != null){
            zxingManager.destroyZxingManager();
        }
        super.onActivityDestroy();
    }
}
