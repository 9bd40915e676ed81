/*
 * Stand-in for the Baidu map SDK's Marker (not served by any registry): a point marked on the
 * stand-in map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

	private final LatLng position;

	Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
