/*
 * Stand-in for the AMap search SDK (com.amap.api.services; a device-side service, not served by any registry):
 * reverse geocoding answers one fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	private final LatLonPoint point;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
