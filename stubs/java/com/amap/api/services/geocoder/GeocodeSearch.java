/*
 * Stand-in for the AMap search SDK (com.amap.api.services; a device-side service, not served by any registry):
 * reverse geocoding answers one fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Answers on the main thread, code 0 = success, with the place the stand-in device sits in. */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(
							new RegeocodeAddress("广东省", "深圳市", "南山区", "粤海街道")), 0);
				}
			}
		});
	}
}
