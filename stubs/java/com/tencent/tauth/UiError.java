/*
 * Stand-in for the QQ open SDK (share to QQ and Qzone), which no registry serves. Only the members the app calls,
 * written from its callers. No QQ client is ever reached: a share reports an error to its listener.
 */
package com.tencent.tauth;

/** Why a share failed. */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}

	@Override
	public String toString() {
		return "UiError{" + errorCode + ", " + errorMessage + ", " + errorDetail + "}";
	}
}
