package com.gardebex.bfc.mobile.sdk.upload.exception;

/**
 * 终止上传, 携带任务的最终状态码
 */
public class StopRequestException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int mFinalStatus;

	public StopRequestException(int finalStatus, String message) {
		super(message);
		mFinalStatus = finalStatus;
	}

	public int getFinalStatus() {
		return mFinalStatus;
	}
}
