/*
 * Version error whose code selects a fixed description; setException keeps the code and the
 * description in step.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

/**
 * 
 * 类功能说明：版本错误异常
 *
 */
public class VersionException extends BFCExcepiton{
	private static final long serialVersionUID = 3474896683147717337L;
	// 未知版本
	static public final int VERSION_UNKNOWN = 0;
	// 无法获取版本号
	static public final int VERSION_NOT_FOUND = 1;
	// 版本过低
	static public final int VERSION_TOO_LOW = 2;
	// 当前版本不支持
	static public final int VERSION_NOT_SUPPORT = 3;
	
	/**
	 * The implicit no-arg super constructor leaves the base defaults in place, so the code and
	 * description are replaced here.
	 */
	public VersionException(int exceptionCode) {
		setException(exceptionCode);
	}

	/**
	 * 设置错误码及对应描述，未知错误码按未知版本处理
	 * @param errorCode 错误码
	 */
	public void setException(int errorCode) {
		mExceptionCode = errorCode;
		// Any code outside 1 to 3, including 0, is normalised to VERSION_UNKNOWN. For example,
		// setException(7) leaves getCode() returning 0 together with the unknown-version
		// description.
		switch (errorCode) {
			case VERSION_NOT_FOUND:
				mExceptionDesc = "无法获取版本信息";
				break;
			case VERSION_TOO_LOW:
				mExceptionDesc = "版本过低";
				break;
			case VERSION_NOT_SUPPORT:
				mExceptionDesc = "当前版本不支持";
				break;
			default:
				mExceptionCode = VERSION_UNKNOWN;
				mExceptionDesc = "未知版本";
				break;
		}
	}

}
