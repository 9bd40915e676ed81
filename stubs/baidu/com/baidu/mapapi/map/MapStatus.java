/*
 * Stand-in for the Baidu map SDK's MapStatus (not served by any registry): where the stand-in
 * map looks (target, zoom, overlook) and the screen point of its target (the map view's centre).
 * A status built without some field leaves that field of the map as it is when applied.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	public final LatLng target;
	public final float zoom;
	public final float overlook;
	public final Point targetScreen;

	MapStatus(LatLng target, float zoom, float overlook, Point targetScreen) {
		this.target = target;
		this.zoom = zoom;
		this.overlook = overlook;
		this.targetScreen = targetScreen;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = Float.NaN;
		private float overlook = Float.NaN;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, overlook, null);
		}
	}
}
