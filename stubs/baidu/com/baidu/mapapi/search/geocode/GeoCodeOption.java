/*
 * Stand-in for the Baidu geocoding SDK's GeoCodeOption (not served by any registry).
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	String address;

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
