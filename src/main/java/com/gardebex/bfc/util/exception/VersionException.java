package com.gardebex.bfc.util.exception;

/**
 * 版本错误异常, 与上传SDK的同名类相同
 */
public class VersionException extends com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.VersionException {
	private static final long serialVersionUID = 6153457713425981427L;

	public VersionException(int exceptionCode) {
		super(exceptionCode);
	}
}
