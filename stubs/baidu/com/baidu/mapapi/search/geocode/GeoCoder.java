/*
 * Stand-in for the Baidu geocoding SDK's GeoCoder (not served by any registry), answering from
 * the stand-in's table of places: reverse geocoding gives the nearest place, geocoding the place
 * whose name or address contains the text. The answer is posted to the main thread, so it reaches
 * the listener set after the request too.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.List;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** @return 请求是否发出 */
	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		if (option == null || option.location == null)
			return false;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location,
				Places.nearest(option.location));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	/** @return 请求是否发出 */
	public boolean geocode(GeoCodeOption option) {
		if (option == null || option.address == null)
			return false;
		List<Places.Place> found = Places.find(null, option.address);
		final GeoCodeResult result = found.isEmpty() ? new GeoCodeResult(null, null)
				: new GeoCodeResult(found.get(0).address(), found.get(0).location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}
}
