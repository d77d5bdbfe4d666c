/*
 * Stand-in for the WeChat open SDK (share and pay), which no registry serves. Only the members the app and the pay
 * module call, written from those callers. No WeChat client is ever reached: a pay request answers unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();
}
