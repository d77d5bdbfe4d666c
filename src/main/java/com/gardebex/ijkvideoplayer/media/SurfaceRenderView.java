package com.gardebex.ijkvideoplayer.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 视频画面：按视频宽高比在给定区域内居中缩放显示
 */
public class SurfaceRenderView extends SurfaceView {

    private int mVideoWidth;
    private int mVideoHeight;

    public SurfaceRenderView(Context context) {
        super(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0 && (videoWidth != mVideoWidth || videoHeight != mVideoHeight)) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // 保持宽高比：以较窄的一边为准
            if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                height = (int) ((long) width * mVideoHeight / mVideoWidth);
            } else {
                width = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
