/*
 * Stand-in for the AMap location SDK (com.amap.api.location; a device, not served by any registry): a plain
 * one-shot fix at a fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	/** The fixed place the stand-in device reports (matched by GeocodeSearch). */
	public static final double LATITUDE = 22.5405;
	public static final double LONGITUDE = 113.9346;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private boolean started;

	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** One fix, delivered on the main thread. */
	public void startLocation() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null) {
					listener.onLocationChanged(new AMapLocation(LATITUDE, LONGITUDE, 0));
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
	}

	public void onDestroy() {
		started = false;
		listener = null;
	}
}
