/*
 * Callbacks that PretestConfigController uses to report whether its filter tree and chapter list
 * requests succeeded or failed.
 */
package com.gardebex.share.android.pretest.config;

public interface PretestConfigListener {

    void onGetPretestFilterTreeSucceed();

    void onGetPretestFilterTreeFailed();

    void onGetPretestChapterListSucceed();

    void onGetPretestChapterListFailed();
}
