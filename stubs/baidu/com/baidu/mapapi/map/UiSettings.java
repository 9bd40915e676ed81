/*
 * Stand-in for the Baidu map SDK's UiSettings (not served by any registry): the stand-in map has
 * no gestures or compass, so it only keeps the switches.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

	boolean zoomGestures = true;
	boolean scrollGestures = true;
	boolean rotateGestures = true;
	boolean overlookingGestures = true;
	boolean compass = true;

	UiSettings() {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}
}
