/*
 * Stand-in for the WeChat open SDK (share and pay), which no registry serves. Only the members the app and the pay
 * module call, written from those callers. No WeChat client is ever reached: a pay request answers unpaid.
 */
package com.tencent.mm.sdk.modelpay;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A pay request, filled from the pay server's prepay answer. */
public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;

	/** True when every field that the pay server gives is set. */
	public boolean checkArgs() {
		return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId)
				&& !TextUtils.isEmpty(nonceStr) && !TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(packageValue)
				&& !TextUtils.isEmpty(sign);
	}
}
