/*
 * Stand-in for the AMap location SDK (com.amap.api.location; a device, not served by any registry): a plain
 * one-shot fix at a fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean onceLocation;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		this.onceLocation = once;
		return this;
	}
}
