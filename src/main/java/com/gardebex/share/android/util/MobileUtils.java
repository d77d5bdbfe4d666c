/*
 * Returns a carrier label for display. It reads the SIM operator code through TelephonyManager,
 * falls back to the subscriber ID, maps known code prefixes to fixed labels, and logs how long the
 * lookup took.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gardebex.videoteam.utils.L;

public class MobileUtils {

	/**
	 * 获取运营商信息
	 * @return 移动：中国移动，联通：中国联通，电信：中国电信
	 */
	public static String getProvidersName(Context c) {
		// This default is returned unchanged if an exception is thrown before a label is set,
		// including when the Context is null.
		String ProvidersName = "NULL";

		long ss = System.currentTimeMillis();
		try {
			TelephonyManager telephonyManager = (TelephonyManager) c.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

			String IMSI = telephonyManager.getSimOperator();
			if (IMSI == null || IMSI.equals("")) {
				// An empty operator code falls back to the subscriber ID, which is then matched
				// against the same prefixes.
				IMSI = telephonyManager.getSubscriberId();
			}

			if (IMSI == null || IMSI.equals("")) {
				ProvidersName = "无sim卡";
			}

			if (IMSI != null && !IMSI.equals("")) {
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
					ProvidersName = "中国移动";
				} else if (IMSI.startsWith("46001")) {
					ProvidersName = "中国联通";
				} else if (IMSI.startsWith("46003")) {
					ProvidersName = "中国电信";
				} else {
					// Unknown prefixes keep the raw code inside the label.
					ProvidersName = "其它(" + IMSI + ")";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		long ee = System.currentTimeMillis();
		ee = ee - ss;
		L.d("xiaoyh","providersName:"+ProvidersName+" 耗时:"+ee);

		return ProvidersName;
	}
}
