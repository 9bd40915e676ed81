/*
 * Tests the main product grid and the shopping-history list, both pull-to-refresh lists loaded
 * page by page. The first load gives 10 rows, pulling up appends the rest of the stub data (12
 * rows), and pulling down replaces the rows with the first page again. Tapping a product starts
 * the login screen when signed out, or the order screen with that product when signed in. The
 * history list shows its empty view when there are no records. A failed load-more on the grid is
 * retried for the same page, and a failed history refresh ends its spinner.
 */
package com.telnotix.fine.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.BonusRecord;
import com.telnotix.fine.bean.Product;
import com.telnotix.fine.ui.MainActivity;
import com.telnotix.fine.ui.account.LoginActivity;


import org.junit.Test;

import stubs.server.Store;

public class ShopTest extends RoboBase {

	/**
	 * A list with header or footer rows wraps its adapter in HeaderViewListAdapter. This returns
	 * the wrapped adapter so that counts and positions match the data only; any other adapter is
	 * returned as is.
	 */
	private static Adapter rows(AdapterView<?> v) {
		Adapter a = v.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * The null check is needed because the adapter may not be set until the first load arrives.
	 */
	private static void waitForRows(AdapterView<?> v, int n) {
		waitFor(() -> rows(v) != null && rows(v).getCount() == n);
	}

	/**
	 * Clicks position 0 and returns the intent that main started in response.
	 */
	private static Intent tapFirst(MainActivity main, AdapterView<?> grid) {
		// A row built with a null convertView is passed as the clicked view.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		return started(main);
	}

	@Test
	public void gridPagesReloadsAndOpensOrderOrLogin() throws Exception {
		MainActivity main = open(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshBase<?> grid = main.findViewById(R.id.gv_products);
		AdapterView<?> v = (AdapterView<?>) grid.getRefreshableView();
		waitForRows(v, 10);
		// Signed out, the bean counter shows 0.
		assertEquals("0", ((TextView) main.findViewById(R.id.tv_bean_number)).getText().toString());

		// In these tests pull with true adds the next page (10 to 12 rows), and pull with false
		// reloads the first page (back to 10).
		pull(grid, true);
		waitForRows(v, 12);
		assertEquals("绿萝盆栽", ((Product) v.getAdapter().getItem(11)).picName);
		pull(grid, false);
		waitForRows(v, 10);
		assertEquals("环保购物袋", ((Product) v.getAdapter().getItem(0)).picName);
		// Signed out, tapping a product leads to LoginActivity.
		assertEquals(LoginActivity.class.getName(), tapFirst(main, v).getComponent().getClassName());

		signInDemo();
		// A fresh MainActivity is opened after sign-in so the header reads the signed-in user's
		// bonus of 500.
		MainActivity signed = open(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> v2 = (AdapterView<?>) ((PullToRefreshBase<?>) signed.findViewById(R.id.gv_products)).getRefreshableView();
		waitForRows(v2, 10);
		assertEquals("500", ((TextView) signed.findViewById(R.id.tv_bean_number)).getText().toString());
		Intent order = tapFirst(signed, v2);
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("P001", ((Product) order.getSerializableExtra("product")).picId);
	}

	@Test
	public void historyPagesTheRecordsAndShowsEmptyViewWhenNone() throws Exception {
		signInDemo();
		// Ten records are added for U1001 on top of the stub's own records; the asserts below show
		// 12 rows in total. The last one added comes first, and a stub record comes last.
		for (int i = 0; i < 10; i++) {
			Store.Exchange e = new Store.Exchange();
			e.userId = "U1001";
			e.picName = "商品" + i;
			e.lastModifyTime = "2024-09-0" + (i % 9 + 1) + " 10:00:00";
			e.bounsVaule = 10;
			server.store().exchanges.add(e);
		}
		ShoppingHistoryActivity a = open(ShoppingHistoryActivity.class);
		PullToRefreshBase<?> list = a.findViewById(R.id.lv_list);
		AdapterView<?> v = (AdapterView<?>) list.getRefreshableView();
		waitForRows(v, 10);
		assertEquals("商品9", ((BonusRecord) rows(v).getItem(0)).picName);
		pull(list, true);
		waitForRows(v, 12);
		assertEquals("环保购物袋", ((BonusRecord) rows(v).getItem(11)).picName);
		pull(list, false);
		waitForRows(v, 10);

		// With every record removed, a new history screen gets no rows and must show its empty
		// layout.
		server.store().exchanges.clear();
		ShoppingHistoryActivity none = open(ShoppingHistoryActivity.class);
		AdapterView<?> empty = (AdapterView<?>) ((PullToRefreshBase<?>) none.findViewById(R.id.lv_list)).getRefreshableView();
		// The empty view is attached only after the load finishes, so the test waits for it to
		// exist.
		waitFor(() -> empty.getEmptyView() != null);
		assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
		assertEquals("暂无数据", ((TextView) ((ViewGroup) empty.getEmptyView()).getChildAt(0)).getText().toString());
	}

	@Test
	public void failedPullUpOnTheGridAsksForTheSamePageAgain() throws Exception {
		MainActivity main = open(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshBase<?> grid = main.findViewById(R.id.gv_products);
		AdapterView<?> v = (AdapterView<?>) grid.getRefreshableView();
		waitForRows(v, 10);
		// After one failed load-more the grid still ends at 12 rows, which shows the second page
		// was requested again rather than skipped.
		loadMoreFailingOnce(grid);
		waitForRows(v, 12);
	}

	@Test
	public void failedHistoryPullEndsItsSpinner() throws Exception {
		signInDemo();
		ShoppingHistoryActivity a = open(ShoppingHistoryActivity.class);
		PullToRefreshBase<?> list = a.findViewById(R.id.lv_list);
		// The stub data alone gives this user 2 history rows.
		waitForRows((AdapterView<?>) list.getRefreshableView(), 2);
		// With the server down, the list is put into the refreshing state and then pulled. After
		// the failure toast the spinner must have stopped.
		server.down = true;
		list.setRefreshing(false);
		pull(list, false);
		waitForToast("网络不给力，请重试...");
		assertFalse(list.isRefreshing());
	}
}
