/*
 * Stand-in for the AMap search SDK (com.amap.api.services; a device-side service, not served by any registry):
 * reverse geocoding answers one fixed place, written from the calls in com.gardebex.personalinfo.sdk.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String province, city, district, township;

	public RegeocodeAddress(String province, String city, String district, String township) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.township = township;
	}

	public String getFormatAddress() {
		return province + city + district + township;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getTownship() {
		return township;
	}
}
