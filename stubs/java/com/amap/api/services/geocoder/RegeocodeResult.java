/*
 * Stand-in for the AMap search SDK (com.amap.api.services; a device-side service, not served by any registry):
 * reverse geocoding answers one fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeAddress address;

	public RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
