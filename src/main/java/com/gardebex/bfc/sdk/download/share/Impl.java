package com.gardebex.bfc.sdk.download.share;

import android.net.Uri;

/**
 * BFC下载 provider 的地址
 */
public final class Impl {
    public static final String AUTHORITY = "bbk_downloads";
    /** 本应用的下载 */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");
    /** 所有下载 */
    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");

    private Impl() {
    }
}
