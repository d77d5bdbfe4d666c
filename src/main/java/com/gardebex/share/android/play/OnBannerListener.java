/*
 * Callbacks for a banner being clicked (with the clicked view) and for banner playback finishing.
 */
package com.gardebex.share.android.play;

import android.view.View;

/**
 * banner 监听器
 */

public interface OnBannerListener {

    void onClick(View view);

    /** 轮转广告播放完成 */
    void onFinished();

}
