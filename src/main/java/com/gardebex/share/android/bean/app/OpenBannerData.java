/*
 * Serializable holder for one public internetUrl string; nothing checks its contents.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 * 点击广告弹出的webview，传入的数据bean
 */
public class OpenBannerData implements Serializable{

    private static final long serialVersionUID = 1L;
    public String internetUrl;
}
