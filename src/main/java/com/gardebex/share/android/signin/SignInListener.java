package com.gardebex.share.android.signin;

/**
 *
 * 签到监听
 */

public interface SignInListener {
    /**
     * 关闭activity
     */
    void onFinishActivity();
}
