/*
 * Pins down LocationUtils: the great-circle distance in km, the province-stripping helpers
 * undress, trimProvice and trimProvice2, and the geocoding calls that report through
 * OnLocationCallback.
 */
package com.telnotix.fine.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

	@Test
	public void distanceAndProvinceTrimming() {
		// Arguments are longitude then latitude for each point; the result is in kilometres and is
		// the same in either direction.
		assertEquals(5.353, LocationUtils.getDistance(116.4040, 39.9150, 116.4667, 39.9152), 0.01);
		assertEquals(5.353, LocationUtils.getDistance(116.4667, 39.9152, 116.4040, 39.9150), 0.01);
		// These values match a sphere of radius 6378.137 km: a quarter turn along the equator is
		// 6378.137 × π/2 ≈ 10018.8, and 45° of meridian is half that, about 5009.4.
		assertEquals(5009.4, LocationUtils.getDistance(0, 90, 0, 45), 0.5);
		assertEquals(8149.0, LocationUtils.getDistance(-0.1278, 51.5074, 116.404, 39.915), 1);
		assertEquals(8959.6, LocationUtils.getDistance(151.21, -33.87, 116.404, 39.915), 1);
		assertEquals(10018.8, LocationUtils.getDistance(0, 0, 90, 0), 0.5);
		assertEquals(0.0, LocationUtils.getDistance(116.404, 39.915, 116.404, 39.915), 1e-9);

		// undress drops a leading province or municipality, with or without its 省 or 市 suffix, but
		// leaves a name that is only the municipality.
		assertEquals("广州市天河区", LocationUtils.undress("广东省广州市天河区"));
		assertEquals("东城区东长安街", LocationUtils.undress("北京市东城区东长安街"));
		assertEquals("南昌市", LocationUtils.undress("江西南昌市"));
		assertEquals("北京", LocationUtils.undress("北京"));
		assertEquals("朝阳区", LocationUtils.trimProvice("朝阳区"));
		assertNull(LocationUtils.trimProvice(null));

		// trimProvice2 strips a province with or without 省 and a municipality with or without 市,
		// leaves a bare district as is, and returns null for null.
		assertEquals("东城区", LocationUtils.trimProvice2("北京市东城区"));
		assertEquals("哈尔滨市", LocationUtils.trimProvice2("黑龙江省哈尔滨市"));
		assertEquals("东城区", LocationUtils.trimProvice2("北京东城区"));
		assertEquals("呼和浩特", LocationUtils.trimProvice2("内蒙古呼和浩特"));
		assertEquals("东城区", LocationUtils.trimProvice2("东城区"));
		assertNull(LocationUtils.trimProvice2(null));
	}

	@Test
	public void geocodingCallsAnswerThroughTheStandIn() {
		final List<String> answers = new ArrayList<String>();
		LocationUtils.OnLocationCallback cb = new LocationUtils.OnLocationCallback() {
			// onFuck is the failure callback and receives the error text.
			public void onFuck(String s) {
				answers.add("fail " + s);
			}

			public void onOK(double lat, double lng, String address) {
				answers.add(String.format("%.4f,%.4f %s", lat, lng, address));
			}
		};
		LocationUtils.getLocation(39.9075, 116.3912, cb);
		LocationUtils.getLocation2(39.9405, 116.4610, cb);
		LocationUtils.getLocation("王府井", cb);
		LocationUtils.getLocation("火星基地", cb);
		// One idle of the main looper is enough for all four lookups to report. The answers are
		// expected in call order, with the unknown place ending as a failure.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[39.9075,116.3912 东城区东长安街, 39.9405,116.4610 朝阳区三里屯路19号, 39.9147,116.4177 东城区王府井大街255号, fail 搜索无结果]",
				answers.toString());
	}
}
