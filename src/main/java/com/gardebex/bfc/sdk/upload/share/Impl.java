package com.gardebex.bfc.sdk.upload.share;

import android.net.Uri;

/**
 * 上传任务表的地址及内部状态码, 与上传服务的 Impl 相同
 */
public final class Impl {
    public static final Uri CONTENT_URI = com.gardebex.bfc.mobile.sdk.upload.share.Impl.CONTENT_URI;
    public static final Uri ALL_UPLOADS_CONTENT_URI = com.gardebex.bfc.mobile.sdk.upload.share.Impl.ALL_UPLOADS_CONTENT_URI;

    private Impl() {
    }

    public static boolean isStatusError(int status) {
        return com.gardebex.bfc.mobile.sdk.upload.share.Impl.isStatusError(status);
    }
}
