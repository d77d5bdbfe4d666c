package com.gardebex.share.android.scanqrcode.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.gardebex.videoteam.utils.L;

/**
 * 描述：摄像头管理类。打开后置摄像头，在SurfaceView上预览，并把每一帧预览数据(NV21)回调出去
 */
public class CameraManager {
    private SurfaceView surfaceView;
    private CameraManagerListener cameraManagerListener;
    private Camera camera;
    private boolean isCameraInit = false;

    public CameraManager(Context context, SurfaceView surfaceView, CameraManagerListener cameraManagerListener) {
        this.surfaceView = surfaceView;
        this.cameraManagerListener = cameraManagerListener;
    }

    /**
     * 描述：打开摄像头，成功或失败都回调
     */
    public void startOpenCamera() {
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // 竖屏显示
            camera.setDisplayOrientation(90);
            isCameraInit = true;
        } catch (RuntimeException e) {
            L.e(e);
            releaseCamera();
            if (cameraManagerListener != null) {
                cameraManagerListener.openCameraFail();
            }
            return;
        }

        if (cameraManagerListener != null) {
            cameraManagerListener.openCameraSuccess();
        }
    }

    public boolean isCameraInit() {
        return isCameraInit;
    }

    /**
     * 描述：开始预览，预览帧通过onFrameAvailable回调
     */
    public void startScanQRCode() {
        if (!isCameraInit) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (cameraManagerListener != null && camera != null) {
                        Camera.Size size = camera.getParameters().getPreviewSize();
                        cameraManagerListener.onFrameAvailable(data, size.width, size.height);
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            L.e(e);
            if (cameraManagerListener != null) {
                cameraManagerListener.openCameraFail();
            }
            return;
        }

        if (cameraManagerListener != null) {
            cameraManagerListener.startPreview();
        }
    }

    public void stopScanQRCode() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void destroyCameraManager() {
        stopScanQRCode();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        isCameraInit = false;
    }
}
