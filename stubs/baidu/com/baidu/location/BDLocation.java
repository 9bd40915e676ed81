/*
 * Stand-in for the Baidu location SDK's BDLocation (not served by any registry): one fix from
 * the stand-in LocationClient, with the address parts of the nearest place in the stand-in's
 * table when the address was asked for. A failed fix has no address and Double.MIN_VALUE as
 * latitude and longitude.
 */
package com.baidu.location;

import com.baidu.mapapi.search.core.Places;

public class BDLocation {

	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private Places.Place place;

	/** 定位失败 */
	BDLocation() {
	}

	BDLocation(double latitude, double longitude, Places.Place place) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.place = place;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return place == null ? null : place.address();
	}

	public String getCountry() {
		return place == null ? null : "中国";
	}

	public String getProvince() {
		return place == null ? null : place.province;
	}

	public String getCity() {
		return place == null ? null : place.city;
	}

	public String getDistrict() {
		return place == null ? null : place.district;
	}

	public String getStreet() {
		return place == null ? null : place.street;
	}

	/** 没有方向传感器的数据 */
	public float getDirection() {
		return -1;
	}

	/** 只有室内定位才有楼层 */
	public String getFloor() {
		return null;
	}
}
