/*
 * Stand-in for the WeChat open SDK (share and pay), which no registry serves. Only the members the app and the pay
 * module call, written from those callers. No WeChat client is ever reached: a pay request answers unpaid.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request, as handed to IWXAPIEventHandler.onResp. */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;

	@Override
	public String toString() {
		return "BaseResp{errCode=" + errCode + "}";
	}
}
