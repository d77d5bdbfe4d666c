package com.gardebex.bfc.mobile.sdk.upload.exception;

/**
 * 上传需要稍后重试
 */
public class RetryException extends Exception {
	private static final long serialVersionUID = 1L;

	public RetryException(String message) {
		super(message);
	}
}
