/*
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry). The device
 * position is the system property "stub.location" ("lat,lng" in BD-09, e.g. 39.9150,116.4040).
 * After start() a fix goes to the listeners on the main thread at once and then every scan span
 * until stop() (only once when the span is under 1000 ms); requestLocation() asks for one more.
 * With setIsNeedAddress(true) each fix carries the address of the nearest place in the
 * stand-in's table. Without the property every fix fails: no position and no address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			deliver();
		}
	};

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (started && option.scanSpan >= 1000)
				handler.postDelayed(scan, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(fix);
	}

	public void requestLocation() {
		if (started)
			handler.post(fix);
	}

	private void deliver() {
		if (!started)
			return;
		BDLocation location = currentLocation(option.needAddress);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(location);
	}

	private static BDLocation currentLocation(boolean needAddress) {
		String value = System.getProperty("stub.location");
		if (value == null || value.trim().length() == 0)
			return new BDLocation();
		String[] parts = value.split(",");
		double lat = Double.parseDouble(parts[0].trim());
		double lng = Double.parseDouble(parts[1].trim());
		return new BDLocation(lat, lng, needAddress ? Places.nearest(new LatLng(lat, lng)) : null);
	}
}
