/*
 * Wraps Baidu location services behind one callback interface: the getLocation variants
 * reverse-geocode coordinates, geocode an address text, or take a device fix, and each reports
 * through OnLocationCallback with the address passed through trimProvice. The geocoding calls each
 * create a new GeoCoder and hold it in the shared static field, so only the most recent one is
 * referenced. The device-fix variant reads the context set by MapSDK.init, so that must run first.
 * Separate helpers convert GPS points to Baidu coordinates, measure great-circle distance, and
 * strip a leading province name from an address.
 */
package com.telnotix.fine.baidumap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import genius.android.collection.Lists;

import java.util.List;

public class LocationUtils {

	/**
	 * Replaced by every geocoding call, so it refers only to the coder of the latest request.
	 */
	private static GeoCoder mGeoCoder;

	/**
	 * onFuck receives a failure message; onOK receives coordinates and an address whose leading
	 * province has been removed.
	 */
	public interface OnLocationCallback {
		public void onFuck(String string);

		public void onOK(double lat, double lng, String address);
	}

	/**
	 * 根据经纬度获取地址 GPS经纬度
	 */
	public static void getLocation(final double lat, final double lnt, final OnLocationCallback callback) {

		// Input is raw GPS, so it is converted to Baidu coordinates for the search; the callback
		// still receives the original lat and lnt.
		LatLng desLatLng = changeGPSPoint(lat, lnt);

		ReverseGeoCodeOption mCodeOption = new ReverseGeoCodeOption();
		mCodeOption.location(desLatLng);

		mGeoCoder = GeoCoder.newInstance();

		boolean isReverseGeoCode = mGeoCoder.reverseGeoCode(mCodeOption);

		if (!isReverseGeoCode) {
			callback.onFuck("搜索无结果");
		}

		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result.error != SearchResult.ERRORNO.NO_ERROR) {
					callback.onFuck("搜索无结果");
					return;
				}
				String address = result.getAddress();
				callback.onOK(lat, lnt, trimProvice(address));
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}
		});
	}

	/**
	 * 根据经纬度获取地址 百度经纬度
	 */
	public static void getLocation2(final double lat, final double lnt, final OnLocationCallback callback) {

		// No conversion here, unlike getLocation, so callers pass coordinates already in Baidu's
		// system.
		LatLng desLatLng = new LatLng(lat, lnt);

		ReverseGeoCodeOption mCodeOption = new ReverseGeoCodeOption();
		mCodeOption.location(desLatLng);

		mGeoCoder = GeoCoder.newInstance();

		boolean isReverseGeoCode = mGeoCoder.reverseGeoCode(mCodeOption);

		if (!isReverseGeoCode) {
			callback.onFuck("搜索无结果");
		}

		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result.error != SearchResult.ERRORNO.NO_ERROR) {
					callback.onFuck("搜索无结果");
					return;
				}
				// extractDetailAddress logs the address components and returns the same full
				// address that getAddress gives.
				String address = extractDetailAddress(result);

				callback.onOK(lat, lnt, trimProvice(address));
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

			}
		});
	}

	/**
	 * Feeds a GPS-type point through CoordinateConverter; the source type and coordinate must both
	 * be set before convert is called.
	 */
	public static LatLng changeGPSPoint(final double lat, final double lnt) {
		CoordinateConverter converter = new CoordinateConverter();

		converter.from(CoordinateConverter.CoordType.GPS);

		LatLng sourceLatLng = new LatLng(lat, lnt);

		converter.coord(sourceLatLng);

		LatLng desLatLng = converter.convert();
		return desLatLng;
	}

	private static final double EARTH_RADIUS = 6378137.0;

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * 计算两个点的距离，根据经纬度计算经纬度格式: (经度，纬度)
	 */
	public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
		// Places both points on a sphere of radius EARTH_RADIUS metres, takes the straight chord
		// between them, then recovers the central angle with the law of cosines and multiplies by
		// the radius for the arc length.
		double er = EARTH_RADIUS;

		double radLat1 = rad(lat1);

		double radLat2 = rad(lat2);
		double radLon1 = rad(lon1);
		double radLon2 = rad(lon2);
		// Latitude becomes the angle from the north pole, e.g. 30° N gives 60° and 30° S gives
		// 120°; negative longitudes are shifted into the 0 to 2π range.
		if (radLat1 < 0) radLat1 = Math.PI / 2 + Math.abs(radLat1);// south
		else radLat1 = Math.PI / 2 - Math.abs(radLat1);// north or equator
		if (radLon1 < 0) radLon1 = Math.PI * 2 - Math.abs(radLon1);// west
		if (radLat2 < 0) radLat2 = Math.PI / 2 + Math.abs(radLat2);// south
		else radLat2 = Math.PI / 2 - Math.abs(radLat2);// north or equator
		if (radLon2 < 0) radLon2 = Math.PI * 2 - Math.abs(radLon2);// west
		double x1 = er * Math.cos(radLon1) * Math.sin(radLat1);
		double y1 = er * Math.sin(radLon1) * Math.sin(radLat1);
		double z1 = er * Math.cos(radLat1);
		double x2 = er * Math.cos(radLon2) * Math.sin(radLat2);
		double y2 = er * Math.sin(radLon2) * Math.sin(radLat2);
		double z2 = er * Math.cos(radLat2);

		double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
		//余弦定理求夹角
		double theta = Math.acos((er * er + er * er - d * d) / (2 * er * er));
		double dist = theta * er;
		// Metres to kilometres: two equator points one degree of longitude apart give theta ≈
		// 0.017453 and about 111.32 km.
		return dist / 1000;
	}

	public static void getLocation(final OnLocationCallback callback) {
		// Uses the context stored by MapSDK.init.
		final LocationClient mLocationClient = new LocationClient(MapSDK.context);

		BDLocationListener mMyLocationListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					callback.onFuck("不知道什么错误");
				}
				else {
					String addr = location.getAddrStr();

					// An address counts as usable only if it is non-null, non-empty and free of
					// the text nullnull; otherwise the failure message asks to check the network.
					if (addr != null && !addr.equals("") && !addr.contains("nullnull")) {
						callback.onOK(location.getLatitude(),
								location.getLongitude(),
								trimProvice(extractDetailAddress(location)));
					}
					else {
						callback.onFuck("无法获取当前地址，请检查网络");
					}
					// Stopping after the first non-null fix turns the 5000 ms periodic scan into a
					// single lookup; a null location does not reach this stop.
					mLocationClient.stop();
				}
			}

			public void onReceivePoi(BDLocation location) {
				// 停止
				mLocationClient.stop();
			}
		};

		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);// 显示地址信息
		// bd09ll makes the reported latitude and longitude Baidu coordinates, the system
		// getLocation2 expects.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);//周期执行定位，单位毫秒
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * Logs the location's address parts to standard output and returns only the full address
	 * string.
	 */
	private static String extractDetailAddress(BDLocation loc) {
		System.out.println("地址：" + loc.getAddrStr());
		System.out.println("地址：" + loc.getCity());
		System.out.println("地址：" + loc.getCountry());
		System.out.println("地址：" + loc.getDirection());
		System.out.println("地址：" + loc.getDistrict());
		System.out.println("地址：" + loc.getFloor());
		System.out.println("地址：" + loc.getProvince());
		System.out.println("地址：" + loc.getStreet());
		return loc.getAddrStr();
	}

	/**
	 * Same as the BDLocation overload but for a reverse-geocode result: logs components, returns
	 * the full address.
	 */
	private static String extractDetailAddress(ReverseGeoCodeResult rgeo) {
		ReverseGeoCodeResult.AddressComponent ac = rgeo.getAddressDetail();
		System.out.println("地址：" + ac.city);
		System.out.println("地址：" + ac.district);
		System.out.println("地址：" + ac.province);
		System.out.println("地址：" + ac.street);
		System.out.println("地址：" + ac.streetNumber);
		return rgeo.getAddress();
	}

	/**
	 * 根据地址获取经纬度
	 */
	public static void getLocation(final String addr, final OnLocationCallback callback) {
		// Forward geocoding: the address text goes in, and onOK receives the found location's
		// latitude and longitude.
		GeoCodeOption mCodeOption = new GeoCodeOption();
		mCodeOption.address(addr);

		mGeoCoder = GeoCoder.newInstance();

		boolean isReverseGeoCode = mGeoCoder.geocode(mCodeOption);

		if (!isReverseGeoCode) {
			callback.onFuck("搜索无结果");
		}

		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result.error != SearchResult.ERRORNO.NO_ERROR) {
					callback.onFuck("搜索无结果");
					return;
				}
				String address = result.getAddress();

				callback.onOK(result.getLocation().latitude, result.getLocation().longitude, trimProvice(address));
			}
		});
	}

	/**
	 * Province-level names run together with no separator; undress tests prefixes against it as a
	 * plain substring.
	 */
	static String toponymy = "河北省山西省辽宁省吉林省黑龙江省江苏省浙江省安徽省福建省江西省山东省河南省湖北省湖南省广东省海南省四川省贵州省云南省陕西省甘肃省青海省台湾省内蒙古自治区广西壮族自治区西藏自治区宁夏回族自治区新疆维吾尔自治区北京市天津市上海市重庆市香港特别行政区澳门特别行政区";

	public static String undress(String str) {
		String prefix = "";

		int prefixLength = 0;

		// Tries prefixes of length 2 up to length minus 1 and keeps the longest found anywhere in
		// toponymy; for 广东省深圳市, 广东 and 广东省 match but 广东省深 does not, so three characters are
		// removed. Strings shorter than three characters come back unchanged.
		for (int i = 2; i < str.length(); i++) {

			prefix = str.substring(0, i);

			if (toponymy.contains(prefix)) {
				prefixLength = i;
			}
		}

		return str.substring(prefixLength, str.length());
	}

	public static String trimProvice(String addr) {
		// A null address makes undress throw; the exception is swallowed and the input is returned
		// as it was.
		try {
			addr = undress(addr);
		}
		catch (Exception e) {
		}
		return addr;
	}

	/**
	 * Full names tried first by trimProvice2; provincesSimple holds the same entries, in the same
	 * order, without their suffixes.
	 */
	public static List<String> provinces = Lists.newArrayList("北京市", "天津市", "上海市", "重庆市", "河北省", "河南省", "云南省", "辽宁省",
			"黑龙江省", "湖南省", "安徽省", "山东省", "新疆维吾尔自治区", "江苏省", "浙江省", "江西省", "湖北省", "广西壮族自治区", "甘肃省", "山西省", "内蒙古自治区", "陕西省",
			"吉林省", "福建省", "贵州省", "广东省", "青海省", "西藏自治区", "四川省", "宁夏回族自治区", "海南省", "台湾省", "香港特别行政区", "澳门特别行政区");

	public static List<String> provincesSimple = Lists.newArrayList("北京", "天津", "上海", "重庆", "河北", "河南", "云南", "辽宁",
			"黑龙江", "湖南", "安徽", "山东", "新疆", "江苏", "浙江", "江西", "湖北", "广西", "甘肃", "山西", "内蒙古", "陕西",
			"吉林", "福建", "贵州", "广东", "青海", "西藏", "四川", "宁夏", "海南", "台湾", "香港", "澳门");

	public static String trimProvice2(String wholeAddr) {
		String res = wholeAddr;
		try {
			// Checks every full name and keeps the last match; only when none matched are the
			// short names tried, so 广东省广州市 loses 广东省 while 广东广州市 loses 广东.
			for (int i = 0; i < provinces.size(); i++) {
				String p = provinces.get(i);
				if (wholeAddr.startsWith(p)) {
					res = wholeAddr.substring(p.length());
				}
			}
			if (res.equals(wholeAddr)) {
				for (int i = 0; i < provincesSimple.size(); i++) {
					String p = provincesSimple.get(i);
					if (wholeAddr.startsWith(p)) {
						res = wholeAddr.substring(p.length());
					}
				}
			}
		}
		catch (Exception e) {
		}
		return res;
	}

}
