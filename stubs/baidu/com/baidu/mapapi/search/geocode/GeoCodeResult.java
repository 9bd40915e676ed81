/*
 * Stand-in for the Baidu geocoding SDK's GeoCodeResult (not served by any registry): the place
 * of the stand-in's table that an address names, or RESULT_NOT_FOUND with no location.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	private String address;
	private LatLng location;

	GeoCodeResult(String address, LatLng location) {
		this.address = address;
		this.location = location;
		if (location == null)
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
