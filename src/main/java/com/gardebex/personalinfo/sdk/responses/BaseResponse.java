/*
 * Callback contract telling a caller whether a network request succeeded or failed.
 */
package com.gardebex.personalinfo.sdk.responses;

public interface BaseResponse {
	/**
	 * 请求网络访问成功的回调通知
	 * */
	void onSuccess();
	/**
	 * 请求网络访问失败的回调通知
	 * */
    void onFailure(String errorMsg);
}
