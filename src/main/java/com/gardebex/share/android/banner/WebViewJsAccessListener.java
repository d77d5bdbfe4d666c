package com.gardebex.share.android.banner;

/**
 * 网页（广告）通过js告知：页面已就绪、已打开要跳转的界面
 */
public interface WebViewJsAccessListener {

    void onReady();

    void startActivityEnd();
}
