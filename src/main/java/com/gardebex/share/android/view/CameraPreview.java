package com.gardebex.share.android.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Camera preview surface: opens the camera while the surface lives, focuses on request and hands
 * the JPEG of takePicture() to the listener.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }

    private Camera mCamera;
    private FocusView mFocusView;
    private OnCameraStatusListener listener;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        mFocusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            Log.e("CameraPreview", "Unable to open camera preview", e);
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setFocus() {
        if (mCamera == null) {
            return;
        }
        if (mFocusView != null) {
            mFocusView.setVisibility(View.VISIBLE);
        }
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (mFocusView != null) {
                    mFocusView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.stopPreview();
                if (listener != null) {
                    listener.onCameraStopped(data);
                }
                camera.startPreview();
            }
        });
    }
}
