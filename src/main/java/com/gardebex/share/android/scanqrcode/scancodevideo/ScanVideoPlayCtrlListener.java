/*
 * Callbacks the controller fires when playback starts, completes or fails.
 */
package com.gardebex.share.android.scanqrcode.scancodevideo;

public interface ScanVideoPlayCtrlListener {

    void playCompletion();

    void playError();

    void startPlay();
}
