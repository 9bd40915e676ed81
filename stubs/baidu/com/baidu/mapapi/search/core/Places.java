/*
 * Stand-in data for the Baidu location, geocoding and place search SDK (not served by any
 * registry): the one small table of places every Baidu stand-in answers from, with their
 * addresses and BD-09 coordinates. Not part of the real SDK.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Places {

	public static class Place {
		public final String uid;
		public final String name;
		public final String province;
		public final String city;
		public final String district;
		public final String street;
		public final String streetNumber;
		public final LatLng location;

		Place(String uid, String name, String district, String street, String streetNumber,
				double lat, double lng) {
			this.uid = uid;
			this.name = name;
			this.province = "北京市";
			this.city = "北京市";
			this.district = district;
			this.street = street;
			this.streetNumber = streetNumber;
			this.location = new LatLng(lat, lng);
		}

		/** 完整地址，例如 北京市东城区东长安街；直辖市的省与市相同，只写一次 */
		public String address() {
			return province + (city.equals(province) ? "" : city) + district + street + streetNumber;
		}
	}

	public static final List<Place> ALL = new ArrayList<Place>();

	static {
		ALL.add(new Place("bj0001", "天安门", "东城区", "东长安街", "", 39.9150, 116.4040));
		ALL.add(new Place("bj0002", "王府井百货大楼", "东城区", "王府井大街", "255号", 39.9147, 116.4177));
		ALL.add(new Place("bj0003", "北京站", "东城区", "毛家湾胡同", "甲13号", 39.9097, 116.4336));
		ALL.add(new Place("bj0004", "西单大悦城", "西城区", "西单北大街", "131号", 39.9165, 116.3797));
		ALL.add(new Place("bj0005", "北海公园", "西城区", "文津街", "1号", 39.9316, 116.3957));
		ALL.add(new Place("bj0006", "三里屯太古里", "朝阳区", "三里屯路", "19号", 39.9404, 116.4614));
		ALL.add(new Place("bj0007", "国贸商城", "朝阳区", "建国门外大街", "1号", 39.9152, 116.4667));
		ALL.add(new Place("bj0008", "国家图书馆", "海淀区", "中关村南大街", "33号", 39.9489, 116.3313));
	}

	/** 离 p 最近的地点（平面上按经纬度差比较，几公里内足够） */
	public static Place nearest(LatLng p) {
		Place best = null;
		double bestD = Double.MAX_VALUE;
		for (Place place : ALL) {
			double dLat = place.location.latitude - p.latitude;
			double dLng = (place.location.longitude - p.longitude) * Math.cos(Math.toRadians(p.latitude));
			double d = dLat * dLat + dLng * dLng;
			if (d < bestD) {
				bestD = d;
				best = place;
			}
		}
		return best;
	}

	/** 城市（为空则不限）里名称或地址包含 text 的地点 */
	public static List<Place> find(String city, String text) {
		List<Place> res = new ArrayList<Place>();
		if (text == null || text.length() == 0)
			return res;
		for (Place place : ALL) {
			if (city != null && !place.city.contains(city) && !city.contains(place.city))
				continue;
			if (place.name.contains(text) || place.address().contains(text))
				res.add(place);
		}
		return res;
	}

	public static Place byUid(String uid) {
		for (Place place : ALL) {
			if (place.uid.equals(uid))
				return place;
		}
		return null;
	}
}
