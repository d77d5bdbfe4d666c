package com.gardebex.share.android.scanqrcode.camera;

/**
 * 描述：CameraManager的回调
 */
public interface CameraManagerListener {

    /**
     * 预览有新的一帧(NV21)
     */
    void onFrameAvailable(byte[] imageData, int width, int height);

    void openCameraSuccess();

    void startPreview();

    void openCameraFail();
}
