/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served by any registry). It starts on 天安门 at
 * zoom 12. setMapStatus and animateMapStatus move it at once (no animation) and then tell the
 * OnMapStatusChangeListener start, change and finish on the main thread, as a settled drag
 * would. Markers are kept in a list until clear(); nothing is drawn and nothing can be tapped.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng target = Places.ALL.get(0).location;
	private float zoom = 12;
	private float overlook = 0;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public MapStatus getMapStatus() {
		return new MapStatus(target, zoom, overlook, new Point(view.getWidth() / 2, view.getHeight() / 2));
	}

	public void setMapStatus(MapStatusUpdate update) {
		move(update.status);
	}

	/** 立即移动，不做动画 */
	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		move(update.status);
	}

	private void move(MapStatus to) {
		if (to.target != null)
			target = to.target;
		if (!Float.isNaN(to.zoom))
			zoom = to.zoom;
		if (!Float.isNaN(to.overlook))
			overlook = to.overlook;
		final MapStatus status = getMapStatus();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (statusListener == null)
					return;
				statusListener.onMapStatusChangeStart(status);
				statusListener.onMapStatusChange(status);
				statusListener.onMapStatusChangeFinish(status);
			}
		});
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	/** 在 position 处加一个标记 */
	public Marker addMarker(LatLng position) {
		Marker marker = new Marker(position);
		markers.add(marker);
		return marker;
	}

	/** 去掉所有标记 */
	public void clear() {
		markers.clear();
	}
}
