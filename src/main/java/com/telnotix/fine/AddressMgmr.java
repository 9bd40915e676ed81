/*
 * Persists one last-used place as three string entries in SBConfig and reads it back as a {lat,
 * lnt} array plus an address. It also checks whether a coordinate pair is usable.
 */
package com.telnotix.fine;

import android.util.Pair;

import com.telnotix.fine.baidumap.LocationItem;

import genius.android.SBConfig;

/**
 * 保存最近一次使用的地点
 */
public class AddressMgmr {

	private static final String KEY_LAT = "lastLocationLat";
	private static final String KEY_LNT = "lastLocationLnt";
	private static final String KEY_ADDR = "lastLocationAddr";

	public static void addLocation(LocationItem item) {
		// The numbers are stored as text through string concatenation and parsed back in
		// getLocation.
		SBConfig.getInstance().put(KEY_LAT, item.lat + "");
		SBConfig.getInstance().put(KEY_LNT, item.lnt + "");
		SBConfig.getInstance().put(KEY_ADDR, item.addr);
	}

	/** 最近保存的地点：first是{纬度, 经度}，second是地址；没保存过时为{0, 0} */
	public static Pair<double[], String> getLocation() {
		double[] gps = new double[] { 0, 0 };
		try {
			gps[0] = Double.parseDouble(SBConfig.getInstance().get(KEY_LAT, "0"));
			gps[1] = Double.parseDouble(SBConfig.getInstance().get(KEY_LNT, "0"));
		} catch (Exception e) {
			// If either value fails to parse, both fall back to 0, 0, which isValidGPS rejects.
			gps = new double[] { 0, 0 };
		}
		return new Pair<double[], String>(gps, SBConfig.getInstance().get(KEY_ADDR, ""));
	}

	/** 纬度、经度都在范围内，且不是没定位时的0, 0 */
	public static boolean isValidGPS(double[] gps) {
		if (gps == null || gps.length < 2) {
			return false;
		}
		double lat = gps[0];
		double lnt = gps[1];
		if (lat == 0 && lnt == 0) {
			return false;
		}
		// Example: {91, 10} fails the latitude range and returns false; {30.5, 120.1} returns
		// true.
		return lat >= -90 && lat <= 90 && lnt >= -180 && lnt <= 180;
	}

}
