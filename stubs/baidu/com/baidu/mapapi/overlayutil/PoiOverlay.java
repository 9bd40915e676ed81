/*
 * Stand-in for the Baidu map SDK's PoiOverlay (not served by any registry): marks the places of
 * a PoiResult on the stand-in map and moves the map so that they all fit; a marker's click goes
 * to onPoiClick with the place's index in the result.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

	private final BaiduMap map;
	private final List<Marker> markers = new ArrayList<Marker>();
	private PoiResult result;

	public PoiOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(PoiResult result) {
		this.result = result;
	}

	public PoiResult getPoiResult() {
		return result;
	}

	/** 每个地点一个标记，顺序同 getAllPoi() */
	public void addToMap() {
		if (result == null || result.getAllPoi() == null)
			return;
		for (PoiInfo poi : result.getAllPoi())
			markers.add(map.addMarker(poi.location));
	}

	/** 把地图移到包住所有标记的范围：中心为范围中心，缩放级别让范围刚好可见（最大 18） */
	public void zoomToSpan() {
		if (markers.isEmpty())
			return;
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (Marker m : markers) {
			LatLng p = m.getPosition();
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		double span = Math.max(maxLat - minLat, maxLng - minLng);
		float zoom = (float) Math.max(3, Math.min(18, Math.floor(Math.log(360 / span) / Math.log(2))));
		LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(zoom).build()));
	}

	/** 点了第 index 个地点的标记；子类覆盖 */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = markers.indexOf(marker);
		return index >= 0 && onPoiClick(index);
	}
}
