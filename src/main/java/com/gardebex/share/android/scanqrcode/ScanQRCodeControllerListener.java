/*
 * Callbacks the controller uses to start the scan look or exit.
 */
package com.gardebex.share.android.scanqrcode;

/**
 * 描述：从某些方法回调到ScanQRCodeActivity中
 */
public interface ScanQRCodeControllerListener {
    void startScanQR();
    void exitScan();
}
