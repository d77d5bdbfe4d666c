/*
 * Stand-in for the AMap location SDK (com.amap.api.location; a device, not served by any registry): a plain
 * one-shot fix at a fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.location;

public class AMapLocation {
	private final double latitude;
	private final double longitude;
	private final int errorCode;

	public AMapLocation(double latitude, double longitude, int errorCode) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
