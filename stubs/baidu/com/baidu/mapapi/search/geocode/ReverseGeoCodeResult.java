/*
 * Stand-in for the Baidu geocoding SDK's ReverseGeoCodeResult (not served by any registry): the
 * address of the place in the stand-in's table nearest to the asked location.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private final LatLng location;
	private final String address;
	private final AddressComponent detail = new AddressComponent();

	ReverseGeoCodeResult(LatLng location, Places.Place place) {
		this.location = location;
		this.address = place.address();
		detail.province = place.province;
		detail.city = place.city;
		detail.district = place.district;
		detail.street = place.street;
		detail.streetNumber = place.streetNumber;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}

	/** 查询的位置 */
	public LatLng getLocation() {
		return location;
	}
}
