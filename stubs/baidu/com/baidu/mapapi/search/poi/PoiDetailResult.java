/*
 * Stand-in for the Baidu place search SDK's PoiDetailResult (not served by any registry): the
 * place with the asked uid, or RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	private final Places.Place place;

	PoiDetailResult(Places.Place place) {
		this.place = place;
		if (place == null)
			error = ERRORNO.RESULT_NOT_FOUND;
	}

	public String getName() {
		return place == null ? null : place.name;
	}

	public String getAddress() {
		return place == null ? null : place.address();
	}

	public LatLng getLocation() {
		return place == null ? null : place.location;
	}
}
