package com.gardebex.personalinfo.sdk.uploadmanage.upload.share;

import android.net.Uri;

import com.gardebex.personalinfo.sdk.upload.share.SdkPropertyConfig;

/**
 * 上传服务provider的地址（authority取自accountsdk.properties的UploadProvider.authorities）及内部状态码
 */
public final class Impl {
    public static final String AUTHORITY = SdkPropertyConfig.getUploadProviderAuthorities();

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_uploads");

    public static final Uri ALL_UPLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_uploads");

    private Impl() {
    }

    /**
     * 4xx、5xx为错误
     */
    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
