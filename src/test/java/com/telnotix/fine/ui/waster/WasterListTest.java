/*
 * Tests the list of nearby waste collectors, the map-based address search and the collector detail
 * screen. The position from the stub.location system property fills the keyword field and the
 * user's default address. The list then shows certified collectors (isAuth 1) ahead of the others,
 * 10 at first and 12 after a load-more that is retried once. Without a position fix the saved
 * place is used, and a distant position shows an empty layout whose button opens the contact form.
 * A place picked on the map reloads the list. The detail screen shows the collector's fields and a
 * truncated good-rate percentage.
 */
package com.telnotix.fine.ui.waster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnotix.fine.AddressMgmr;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.baidumap.LocationItem;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.bean.Waster;

import genius.android.view.SBSimpleAdapter;


import org.junit.Test;

public class WasterListTest extends RoboBase {

	/**
	 * Package-visible so that OrderListTest can reuse it. It assumes a PullToRefreshListView whose
	 * adapter is wrapped for header rows, and casts to the caller's item type unchecked.
	 */
	@SuppressWarnings("unchecked")
	static <T> SBSimpleAdapter<T> rows(View lv) {
		return (SBSimpleAdapter<T>) ((HeaderViewListAdapter) ((PullToRefreshListView) lv).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Appends each row's name directly followed by its isAuth flag, separated by spaces, e.g.
	 * "王建国1 李秀英0".
	 */
	private static String names(SBSimpleAdapter<Waster> a) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) b.append(a.getItem(i).recName).append(a.getItem(i).isAuth).append(' ');
		return b.toString().trim();
	}

	@Test
	public void positionGivesDefaultAddressAndCertifiedFirstPagedList() throws Exception {
		WasterListActivity a = open(WasterListActivity.class);
		View lv = a.findViewById(R.id.lv_list);
		waitFor(() -> rows(lv).getCount() == 10);
		assertEquals("东城区东长安街", ((TextView) a.findViewById(R.id.et_keyword)).getText().toString());
		assertEquals("东城区东长安街", UserInfo.currentUser().defAddressName);
		// The first five names carry flag 1, and the uncertified ones follow.
		assertEquals("王建国1 张卫东1 陈志强1 赵国庆1 周敏1 李秀英0 刘桂兰0 杨丽0 黄海0 吴刚0", names(rows(lv)));

		// After the retried load-more, the newly loaded certified collector is placed with the
		// certified group rather than at the end, so the ordering holds across pages.
		loadMoreFailingOnce(lv);
		waitFor(() -> rows(lv).getCount() == 12);
		assertEquals("王建国1 张卫东1 陈志强1 赵国庆1 周敏1 郑红1 李秀英0 刘桂兰0 杨丽0 黄海0 吴刚0 孙立军0", names(rows(lv)));
		pull(lv, false);
		waitFor(() -> rows(lv).getCount() == 10);
	}

	@Test
	public void withoutFixTheSavedPlaceIsUsedAndFarAwayShowsEmptyView() {
		// The property is saved and restored in finally so that later tests keep their position.
		String loc = System.getProperty("stub.location");
		try {
			// With no property there is no fix. The saved location fills the keyword field, and
			// its nearest collector heads the list.
			System.clearProperty("stub.location");
			AddressMgmr.addLocation(new LocationItem(39.9489, 116.3313, "海淀区中关村南大街33号"));
			WasterListActivity a = open(WasterListActivity.class);
			View lv = a.findViewById(R.id.lv_list);
			waitFor(() -> rows(lv).getCount() == 10);
			assertEquals("海淀区中关村南大街33号", ((TextView) a.findViewById(R.id.et_keyword)).getText().toString());
			assertEquals("周敏", ((Waster) rows(lv).getItem(0)).recName);

			// This position is taken far from the stub collectors, so the list gets no rows.
			System.setProperty("stub.location", "31.2304,121.4737");
			WasterListActivity far = open(WasterListActivity.class);
			// The empty button may be added only after the load, so the test waits until it exists
			// and is shown.
			waitFor(() -> far.findViewById(R.id.buttonEmpty) != null && far.findViewById(R.id.buttonEmpty).isShown());
			far.findViewById(R.id.buttonEmpty).performClick();
			assertEquals(ContactUsActivity.class.getName(), started(far).getComponent().getClassName());
		} finally {
			System.setProperty("stub.location", loc);
		}
	}

	@Test
	public void mapPickReloadsTapOpensDetailCallDials() {
		WasterListActivity a = open(WasterListActivity.class);
		PullToRefreshListView lv = a.findViewById(R.id.lv_list);
		waitFor(() -> rows(lv).getCount() == 10);

		// The call icon on row 0 dials that collector. Item position 1 maps to row 0 because of
		// the header and opens the detail screen with the Waster.
		View row = rows(lv).getView(0, null, lv.getRefreshableView());
		row.findViewById(R.id.iv_call).performClick();
		Intent dial = started(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
		lv.getRefreshableView().performItemClick(row, 1, 0);
		Intent detail = started(a);
		assertEquals(WasterActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("13900000001", ((Waster) detail.getSerializableExtra("waster")).recMobile);

		// The map icon starts the search with a location whose address is empty. A result with
		// code 200 reloads the list and updates both the default address and the keyword field.
		a.findViewById(R.id.tv_map).performClick();
		Intent search = started(a);
		assertEquals(AddressSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("", ((LocationItem) search.getSerializableExtra("location")).addr);
		Intent picked = new Intent().putExtra("location", new LocationItem(39.9489, 116.3313, "海淀区中关村南大街33号"));
		shadowOf(a).receiveResult(search, 200, picked);
		waitFor(() -> "周敏".equals(((Waster) rows(lv).getItem(0)).recName));
		assertEquals("海淀区中关村南大街33号", UserInfo.currentUser().defAddressName);
		assertEquals("海淀区中关村南大街33号", ((TextView) a.findViewById(R.id.et_keyword)).getText().toString());
	}

	@Test
	public void addressSearchShowsPositionFindsKeywordAndReturnsPlace() {
		// The empty address is filled from the given coordinates.
		Intent in = new Intent().putExtra("location", new LocationItem(39.915, 116.404, ""));
		AddressSearchActivity a = open(AddressSearchActivity.class, in);
		TextView address = a.findViewById(R.id.tv_addreess);
		waitFor(() -> "东城区东长安街".equals(address.getText().toString()));

		((EditText) a.findViewById(R.id.et_search)).setText("北京站");
		// A keyword search moves the map target to the found place, matched within 1e-6.
		a.findViewById(R.id.tv_map).performClick();
		waitFor(() -> "东城区毛家湾胡同甲13号".equals(address.getText().toString()));
		MapStatus s = ((MapView) a.findViewById(R.id.bmapView)).getMap().getMapStatus();
		assertEquals(39.9097, s.target.latitude, 1e-6);
		assertEquals(116.4336, s.target.longitude, 1e-6);

		// Choosing the place finishes with code 200. getResult reads the LocationItem back from
		// the result intent.
		a.findViewById(R.id.v_select).performClick();
		assertTrue(a.isFinishing());
		assertEquals(200, shadowOf(a).getResultCode());
		LocationItem r = AddressSearchActivity.getResult(shadowOf(a).getResultIntent());
		assertEquals("东城区毛家湾胡同甲13号", r.addr);
		assertEquals(39.9097, r.lat, 1e-6);
	}
	/**
	 * Only the mobile number is passed. Waiting until the name label holds more than its bare
	 * prefix shows that the server data has arrived.
	 */
	private static WasterActivity detail(String recMobile) {
		Waster w = new Waster();
		w.recMobile = recMobile;
		WasterActivity a = open(WasterActivity.class, new Intent().putExtra("waster", w));
		waitFor(() -> !((TextView) a.findViewById(R.id.tv_name)).getText().toString().equals("姓名："));
		return a;
	}

	private static String text(WasterActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsCollectorCallDialsOrderIsComingSoon() {
		WasterActivity a = detail("13900000001");
		assertEquals("姓名：王建国", text(a, R.id.tv_name));
		assertEquals("性别：男", text(a, R.id.tv_pic_value));
		assertEquals("业务范围：回收, 搬家, 二手", text(a, R.id.tv_business));
		assertEquals("业务区域：东城区东华门街道", text(a, R.id.tv_area));
		assertEquals("备注：上门准时，价格公道", text(a, R.id.tv_moto));
		// 12 up and 1 down give 12 / 13 = 92.3 percent, shown as 92%.
		assertEquals("12", text(a, R.id.tv_good));
		assertEquals("1", text(a, R.id.tv_bad));
		assertEquals("好评率：92%", text(a, R.id.tv_rate));
		a.findViewById(R.id.iv_call).performClick();
		assertEquals("tel:13900000001", started(a).getDataString());
		a.findViewById(R.id.iv_order).performClick();
		assertEquals("在线下单即将上线，请期待。。。", toast());
	}

	@Test
	public void goodRateIsFullWithoutVotesAndTruncated() {
		// With no votes the rate is 100%. Then 2 up and 1 down give 66.7 percent, truncated to 66%
		// rather than rounded, and 0 up gives 0%.
		assertEquals("好评率：100%", text(detail("13900000004"), R.id.tv_rate));
		// Each detail() call opens a new screen, so each one reads the store values as changed
		// just before it.
		server.store().collector("13900000004").ups = 2;
		server.store().collector("13900000004").downs = 1;
		assertEquals("好评率：66%", text(detail("13900000004"), R.id.tv_rate));
		server.store().collector("13900000004").ups = 0;
		assertEquals("好评率：0%", text(detail("13900000004"), R.id.tv_rate));
	}
}
