package com.gardebex.bfc.mobile.sdk.upload.share;

import android.net.Uri;

/**
 * 上传任务表的地址及内部状态码(190~200, 4xx/5xx 为错误)
 */
public final class Impl {
	/** 上传 provider 的 authority */
	public static final String AUTHORITY = Constants.PROVIDER_PACKAGE_NAME;
	/** 本应用的上传任务 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_uploads");
	/** 所有上传任务 */
	public static final Uri ALL_UPLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_uploads");

	private Impl() {
	}

	/** 4xx 与 5xx 为错误 */
	public static boolean isStatusError(int status) {
		return status >= 400 && status < 600;
	}

	/** 成功或错误都算完成 */
	public static boolean isStatusCompleted(int status) {
		return (status >= 200 && status < 300) || isStatusError(status);
	}
}
