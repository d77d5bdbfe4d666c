/*
 * Callback through which the controller tells the activity which display mode to use.
 */
package com.gardebex.share.android.pretest.result;

public interface PretestResultListener {
    /**
     * 展示模式改变了
     */
    void onShowModeChange(int mode);
}
