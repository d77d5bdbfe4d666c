package com.gardebex.share.android.scanqrcode.zxing;

import android.graphics.Rect;

/**
 * 获取数据的结果反馈
 */

public interface ZxingManagerListener {
    /**
     * 获取扫描的区域大小
     * @param cameraWidth
     * @param cameraHeight
     * @param flag 是否是进行zxing解码
     * @return
     */
    public Rect getDecodeRectInPreview(int cameraWidth, int cameraHeight, boolean flag);

    /**
     * Receives the decoded text, or an empty string when no code was found. It is called on the
     * main thread.
     */
    public void onGetResult(String decodeResult);
}
