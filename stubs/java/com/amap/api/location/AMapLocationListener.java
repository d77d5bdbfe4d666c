/*
 * Stand-in for the AMap location SDK (com.amap.api.location; a device, not served by any registry): a plain
 * one-shot fix at a fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
