/*
 * Tests the collector-order screens. The create screen is prefilled, takes edits through
 * TextInputActivity, picks a date, refuses a past time and submits. It also survives a recreate
 * while a field edit is pending. Both order-list variants page with a retry after a failed
 * load-more. The tabbed list supports open, cancel, rate once, share and tab switching, and the
 * second variant replaces its placeholder rows or shows an empty layout. The order detail screen
 * loads from the server and dials. rows() comes from WasterListTest and unwraps each list's header
 * adapter.
 */
package com.telnotix.fine.ui.waster;

import static com.telnotix.fine.ui.waster.WasterListTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.Waster;
import com.telnotix.fine.bean.WasterOrder;
import com.weldatia.widget.form.FormText;
import com.weldatia.widget.form.TextInputActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubs.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class OrderListTest extends RoboBase {

	/**
	 * FormText returns its text as a String directly.
	 */
	private static String text(Activity a, int id) {
		return ((FormText) a.findViewById(id)).getText();
	}

	/** Types into the TextInputActivity the screen started and hands its result back. */
	private static void input(Activity from, String text) {
		// The request is the intent the form started when a field was tapped.
		Intent req = started(from);
		TextInputActivity t = open(TextInputActivity.class, req);
		EditText et = t.findViewById(R.id.et_input);
		et.setText(text);
		shadowOf(t).setCurrentFocus(et);
		t.findViewById(R.id.btn_done).performClick();
		// Robolectric does not hand results back between activities by itself, so the input
		// screen's result code and intent are delivered to the caller under the original request.
		shadowOf(from).receiveResult(req, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
	}

	/**
	 * Opens the date dialog, changes only the year and keeps today's month and day, then confirms.
	 * Idling the looper lets the field update.
	 */
	private static void pick(Activity a, int year) {
		a.findViewById(R.id.tv_date).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker p = d.findViewById(R.id.widget_date_picker);
		p.updateDate(year, p.getMonth(), p.getDayOfMonth());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createOrderPrefillsTakesInputsRefusesPastTimeAndOpensMyOrders() {
		signInDemo();
		Waster w = new Waster();
		w.recMobile = "13900000001";
		w.recName = "王建国";
		Activity host = open(Activity.class);
		WasterOrderCreateActivity.start(host, w);
		WasterOrderCreateActivity a = open(WasterOrderCreateActivity.class, started(host));
		// The time field depends on the clock, so only its HH:mm form is checked.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, text(a, R.id.tv_date));
		assertTrue(text(a, R.id.tv_time).matches("\\d\\d:\\d\\d"));
		// The phone comes from the signed-in user. The address arrives later from the position
		// lookup, hence the wait.
		assertEquals("13800138000", text(a, R.id.tv_mobile));
		waitFor(() -> "东城区东长安街".equals(text(a, R.id.tv_addr)));

		a.findViewById(R.id.tv_mobile).performClick();
		input(a, "13911112222");
		a.findViewById(R.id.tv_addr).performClick();
		input(a, "东城区东华门大街2号");
		a.findViewById(R.id.tv_ps).performClick();
		input(a, "请按门铃");
		assertEquals("13911112222", text(a, R.id.tv_mobile));

		// A date one year back is refused when confirming, while four years ahead is accepted.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		pick(a, year - 1);
		a.findViewById(R.id.tv_ok).performClick();
		assertEquals("上门时间不能早于当前时间！", toast());
		pick(a, year + 4);
		// substring(4) keeps "-MM-dd" from today, so only the year changes: if today's year is Y,
		// the expected text is Y+4 followed by today's month and day.
		String date = (year + 4) + today.substring(4);
		assertEquals(date, text(a, R.id.tv_date));
		a.findViewById(R.id.tv_ok).performClick();
		waitForToast("提交成功！");
		// The new order is at index 4, after the stub's own orders. The values checked are the
		// user, the collector's mobile from the Waster, the edited phone, the address, the remark,
		// the date and status "0".
		Store.Order o = server.store().orders.get(4);
		assertArrayEquals(new String[] { "U1001", "13900000001", "13911112222", "东城区东华门大街2号", "请按门铃", date, "0" },
				new String[] { o.userId, o.recMobile, o.userPho, o.orderAdd, o.remarkInf, o.doorDate, o.orderStatus });
		// A successful submit opens the order list and closes this screen.
		assertEquals(WasterOrderListActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void createOrderKeepsThePendingFieldOnRecreateAndTakesTheDefaultTime() {
		signInDemo();
		Waster w = new Waster();
		w.recMobile = "13900000001";
		// Only recMobile is set on the Waster; the address is still filled from the position
		// lookup.
		ActivityController<WasterOrderCreateActivity> c = Robolectric.buildActivity(WasterOrderCreateActivity.class,
				new Intent().putExtra("waster", w)).setup();
		waitFor(() -> "东城区东长安街".equals(text(c.get(), R.id.tv_addr)));
		c.get().findViewById(R.id.tv_addr).performClick();
		Intent req = started(c.get());
		// The address edit is started before the recreate, and its result reaches the new
		// instance. That instance must still know which field is waiting. Submitting without
		// picking a time uses the default.
		WasterOrderCreateActivity a = c.recreate().get();
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("text", "东城区东华门大街2号"));
		assertEquals("东城区东华门大街2号", text(a, R.id.tv_addr));
		a.findViewById(R.id.tv_ok).performClick();
		waitForToast("提交成功！");
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
		signInDemo();
		// Ten orders with status "0" and ten with "11" are added. The stub's own orders make 11 in
		// the in-progress list and 13 in the finished list once all pages are loaded.
		for (int i = 0; i < 20; i++) {
			Store.Order o = new Store.Order();
			o.orderId = "O4" + (10 + i);
			o.userId = "U1001";
			o.orderStatus = i < 10 ? "0" : "11";
			o.isComment = "1";
			o.comTime = "2024-09-" + (10 + i);
			server.store().orders.add(o);
		}
		WasterOrderListActivity a = open(WasterOrderListActivity.class);
		PullToRefreshListView doing = a.getSupportFragmentManager().findFragmentById(R.id.fg_doing).getView().findViewById(R.id.lv_list);
		PullToRefreshListView done = a.getSupportFragmentManager().findFragmentById(R.id.fg_done).getView().findViewById(R.id.lv_list);
		// Each fragment first shows a page of 10.
		waitFor(() -> rows(doing).getCount() == 10 && rows(done).getCount() == 10);
		// After one failed load-more, the totals 11 and 13 are reached only if the same second
		// page is requested again.
		loadMoreFailingOnce(doing);
		waitFor(() -> rows(doing).getCount() == 11);
		loadMoreFailingOnce(done);
		waitFor(() -> rows(done).getCount() == 13);

		// In the second variant the finished list starts with placeholder rows, so it is pulled
		// down first to load real ones.
		WasterOrderListActivity2 b = open(WasterOrderListActivity2.class);
		PullToRefreshListView doing2 = b.findViewById(R.id.lv_doing), done2 = b.findViewById(R.id.lv_done);
		pull(done2, false);
		waitFor(() -> rows(doing2).getCount() == 10 && rows(done2).getCount() == 10);
		loadMoreFailingOnce(doing2);
		waitFor(() -> rows(doing2).getCount() == 11);
		loadMoreFailingOnce(done2);
		waitFor(() -> rows(done2).getCount() == 13);
	}

	@Test
	public void myOrdersPageOpenCancelRateOnceShareAndTabsClosePanel() throws Exception {
		signInDemo();
		// Ten unrated orders with status "0" are added. With the stub's orders the in-progress
		// list first shows 10 of 11 and the finished list shows 3.
		for (int i = 0; i < 10; i++) {
			Store.Order o = new Store.Order();
			o.orderId = "O30" + i;
			o.userId = "U1001";
			o.orderStatus = o.isComment = "0";
			o.comTime = "2024-09-0" + i;
			server.store().orders.add(o);
		}
		WasterOrderListActivity a = open(WasterOrderListActivity.class);
		PullToRefreshListView doing = a.getSupportFragmentManager().findFragmentById(R.id.fg_doing).getView().findViewById(R.id.lv_list);
		PullToRefreshListView done = a.getSupportFragmentManager().findFragmentById(R.id.fg_done).getView().findViewById(R.id.lv_list);
		waitFor(() -> rows(doing).getCount() == 10 && rows(done).getCount() == 3);
		pull(doing, true);
		waitFor(() -> rows(doing).getCount() == 11);
		// The 11th row is the stub's own order, so the added orders come first.
		assertEquals("O1004", ((WasterOrder) rows(doing).getItem(10)).orderId);
		pull(doing, false);
		waitFor(() -> rows(doing).getCount() == 10);

		// The row is built through the adapter so that its buttons carry the adapter's listeners.
		// Item position 1 maps to adapter row 0 because the list has a header at position 0.
		View row = rows(doing).getView(0, null, doing.getRefreshableView());
		doing.getRefreshableView().performItemClick(row, 1, 0);
		Intent look = started(a);
		assertEquals(WasterOrderLookupActivity.class.getName(), look.getComponent().getClassName());
		assertEquals("O309", ((WasterOrder) look.getSerializableExtra("WasterOrder")).orderId);
		// Cancelling removes the row (10 to 9) and the server sets the order's status to "12".
		row.findViewById(R.id.iv_quit).performClick();
		waitFor(() -> rows(doing).getCount() == 9);
		assertEquals("12", server.store().order("O309").orderStatus);

		ListView lv = done.getRefreshableView();
		View first = rows(done).getView(0, null, lv);
		View panel = first.findViewById(R.id.ll_is_show_comment);
		// The rate icon opens the panel. A good vote hides it, marks the order rated and raises
		// the collector's up count to 4. A later bad vote is refused with a toast, and the down
		// count stays 0.
		first.findViewById(R.id.iv_please_comment).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		first.findViewById(R.id.iv_good).performClick();
		waitFor(() -> panel.getVisibility() == View.GONE);
		assertEquals("1", server.store().order("O1003").isComment);
		assertEquals(4, server.store().collector("13900000002").ups);
		first.findViewById(R.id.iv_bad).performClick();
		waitForToast("您已评价过该订单");
		assertEquals(0, server.store().collector("13900000002").downs);

		// Share shows an alert dialog.
		first.findViewById(R.id.iv_share).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Tab 1 shows the finished frame. A rating panel opened there is hidden again, along with
		// the frame, when tab 0 is chosen.
		View tabs = a.findViewById(R.id.crg_buttons);
		((android.view.ViewGroup) tabs).getChildAt(1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.fl_done).getVisibility());
		View last = rows(done).getView(2, null, lv);
		last.findViewById(R.id.iv_please_comment).performClick();
		assertEquals(View.VISIBLE, last.findViewById(R.id.ll_is_show_comment).getVisibility());
		((android.view.ViewGroup) tabs).getChildAt(0).performClick();
		assertEquals(View.GONE, last.findViewById(R.id.ll_is_show_comment).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.fl_done).getVisibility());
	}

	@Test
	public void orderList2ReplacesFakeRowsWithLoadedOrdersOrItsEmptyLayout() throws Exception {
		signInDemo();
		Activity host = open(Activity.class);
		WasterOrderListActivity2.start(host);
		WasterOrderListActivity2 a = open(WasterOrderListActivity2.class, started(host));
		PullToRefreshListView doing = a.findViewById(R.id.lv_doing), done = a.findViewById(R.id.lv_done);
		// Before the finished list is loaded, it still holds a placeholder row, while the
		// in-progress list has already been replaced by the single loaded order.
		waitFor(() -> rows(doing).getCount() == 1);
		assertEquals("O1004", ((WasterOrder) rows(doing).getItem(0)).orderId);
		assertEquals("回收员1", ((WasterOrder) rows(done).getItem(0)).recName);
		// Pulling down replaces the placeholders with the 3 finished orders, newest first.
		pull(done, false);
		waitFor(() -> "O1003".equals(((WasterOrder) rows(done).getItem(0)).orderId));
		assertEquals(3, rows(done).getCount());

		// With no orders on the server, both reloads end with 0 rows and show the empty TextView.
		server.store().orders.clear();
		pull(doing, false);
		pull(done, false);
		waitFor(() -> rows(doing).getCount() == 0 && rows(done).getCount() == 0);
		for (PullToRefreshListView lv : new PullToRefreshListView[] { doing, done }) {
			TextView empty = (TextView) lv.getRefreshableView().getEmptyView();
			assertEquals("暂无数据", empty.getText().toString());
			assertEquals(View.VISIBLE, empty.getVisibility());
		}
		// reset() brings the stub data back; the reload gives 1 row and hides the empty view.
		server.reset();
		pull(doing, false);
		waitFor(() -> rows(doing).getCount() == 1);
		assertEquals(View.GONE, doing.getRefreshableView().getEmptyView().getVisibility());

		// The finished list stays hidden until tab 1 is chosen, and then the in-progress list is
		// hidden.
		assertEquals(View.GONE, done.getVisibility());
		((android.view.ViewGroup) a.findViewById(R.id.crg_buttons)).getChildAt(1).performClick();
		assertEquals(View.VISIBLE, done.getVisibility());
		assertEquals(View.GONE, doing.getVisibility());
	}

	/**
	 * Builds an order as the list passes it, with only an id, name and address. This lets the test
	 * tell list values apart from values loaded from the server.
	 */
	private static WasterOrderLookupActivity lookup(String orderId) {
		WasterOrder o = new WasterOrder();
		o.orderId = orderId;
		o.recName = "列表回收员";
		o.orderAdd = "列表地址";
		return open(WasterOrderLookupActivity.class, new Intent().putExtra("WasterOrder", o));
	}

	@Test
	public void orderDetailFromListThenServerCallDialsOrToasts() {
		WasterOrderLookupActivity a = lookup("O1004");
		// The server's values replace the list's; the date showing up marks that the load has
		// finished.
		waitFor(() -> "2024-08-20".equals(text(a, R.id.tv_date)));
		assertEquals("O1004", text(a, R.id.tv_number));
		assertEquals("陈志强", text(a, R.id.tv_rec_name));
		assertEquals("16:00", text(a, R.id.tv_time));
		assertEquals("北京市东城区东华门大街1号", text(a, R.id.tv_addr));
		assertEquals("饮料瓶一袋", text(a, R.id.tv_ps));
		a.findViewById(R.id.tv_call).performClick();
		assertEquals("tel:13900000005", started(a).getDataString());

		// For an unknown id the toast shows and the list values stay. With no mobile number,
		// calling gives the empty-number toast.
		WasterOrderLookupActivity missing = lookup("O9999");
		waitForToast("订单不存在");
		assertEquals("列表回收员", text(missing, R.id.tv_rec_name));
		assertEquals("列表地址", text(missing, R.id.tv_addr));
		missing.findViewById(R.id.tv_call).performClick();
		assertEquals("电话号码是空的", toast());

		// The server returns the order with a blank mobile number, so the details load but calling
		// is still refused.
		server.store().order("O1004").recMobile = "";
		WasterOrderLookupActivity noNumber = lookup("O1004");
		waitFor(() -> "陈志强".equals(text(noNumber, R.id.tv_rec_name)));
		noNumber.findViewById(R.id.tv_call).performClick();
		assertEquals("电话号码是空的", toast());
	}
}
