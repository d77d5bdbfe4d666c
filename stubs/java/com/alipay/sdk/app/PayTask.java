/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask): billing is not rebuilt here. Its pay() needs the
 * Alipay app or Alipay's own pages, so this stand-in answers at once as a payer who did not pay would: the user left
 * the payment (resultStatus 6001). Called members only.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** What pay() answers; only a test may set another answer. */
	static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	public String getVersion() {
		return "stand-in";
	}

	public String pay(String orderInfo, boolean showLoading) {
		return answer;
	}
}
