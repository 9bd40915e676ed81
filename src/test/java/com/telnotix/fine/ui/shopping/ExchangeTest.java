/*
 * Tests the product-exchange screen, opened with a Product copied from the stub server's catalog
 * entry the way the product grid passes it. The tests cover the product display, the image gallery
 * with its indicator dots, and the count buttons that scale the shown bonus total. Submitting
 * shows an overlay; about two seconds later the overlay hides and a notice dialog appears. For
 * P001 (value 50, stock 100, user bonus 500), two "+" presses give a count of 3 and a total of
 * 150. The server then holds bonus 350 and stock 97. Other tests cover leaving during the overlay,
 * the stock limits and too little bonus.
 */
package com.telnotix.fine.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.Product;
import com.telnotix.fine.bean.UserInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ExchangeTest extends RoboBase {

	/** OrderActivity for a product as the grid passes it, with the server's values. */
	private static OrderActivity order(String picId) {
		return open(OrderActivity.class, productIntent(picId));
	}

	/**
	 * Copies the stub catalog fields into the app's Product bean and attaches it as the "product"
	 * extra.
	 */
	private static Intent productIntent(String picId) {
		stubs.server.Store.Product s = server.store().product(picId);
		Product p = new Product();
		p.picId = s.picId;
		p.picName = s.picName;
		p.goodsSize = s.goodsSize;
		// The bean keeps stock and bonus value as strings, so the stub's numbers are turned into
		// text here.
		p.stocks = s.stocks + "";
		p.bounsVaule = s.bounsVaule + "";
		p.detailImgUrl1 = s.detailImgUrl1;
		p.detailImgUrl2 = s.detailImgUrl2;
		p.detailImgUrl3 = s.detailImgUrl3;
		return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("product", p);
	}

	private static String text(OrderActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The "-" (0) or "+" (2) button of the count control. */
	private static void press(OrderActivity a, int which) {
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.product_num)).getChildAt(0)).getChildAt(which).performClick();
	}

	@Test
	public void exchangeShowsProductSubmitsAndSavesNewBonus() {
		signInDemo();
		OrderActivity a = order("P001");
		assertEquals("环保购物袋", text(a, R.id.tv_product_name));
		assertEquals("40x35cm", text(a, R.id.tv_product_guige));
		assertEquals("数量(库存100件)", text(a, R.id.tv_stock));
		assertEquals("50", text(a, R.id.tv_pic_value));
		assertEquals("13800138000", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
		Gallery gallery = a.findViewById(R.id.gallery);
		ViewGroup dots = a.findViewById(R.id.indicator);
		// The three detail image URLs give three gallery pages and three dots.
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// Idling the main looper lets the gallery's selection change reach the indicator, which
		// marks the third dot.
		gallery.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dots.getChildAt(2).isSelected());

		// Each "+" raises the count by one, from 1 to 3, so the total becomes 3 × 50 = 150.
		press(a, 2);
		press(a, 2);
		assertEquals("150", text(a, R.id.tv_pic_value));
		a.findViewById(R.id.tv_submit).performClick();
		// By the time the overlay shows, both sides already hold the new values: 500 − 150 = 350
		// bonus and 100 − 3 = 97 stock.
		waitFor(() -> a.findViewById(R.id.fl_overlay).getVisibility() == View.VISIBLE);
		assertEquals("350", UserInfo.currentUser().bonus);
		assertEquals(350, server.store().userById("U1001").bonus);
		assertEquals(97, server.store().product("P001").stocks);
		// Two seconds of looper time run the delayed step that hides the overlay and opens the
		// notice dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, a.findViewById(R.id.fl_overlay).getVisibility());
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.notice_after_bug), ((TextView) d.findViewById(R.id.nc_notice)).getText().toString());
	}

	@Test
	public void leavingDuringTheOverlayOpensNoDialogOnTheClosedScreen() {
		signInDemo();
		// Built through a controller so the test can drive pause, stop and destroy itself.
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class, productIntent("P001")).setup();
		OrderActivity a = c.get();
		a.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> a.findViewById(R.id.fl_overlay).getVisibility() == View.VISIBLE);
		// The screen is destroyed while the delayed step is still pending. When the delay then
		// runs, no dialog may appear. assertNull works only because this test showed no earlier
		// dialog.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void countStaysWithinOneAndStockAndOverStockIsNotSent() {
		signInDemo();
		// P011 is worth 70 and has stock 2. Pressing "-" at count 1 is refused with a toast, and
		// the total stays 70.
		OrderActivity a = order("P011");
		press(a, 0);
		assertEquals("兑换数量不能超过库存量，不能低于1", toast());
		assertEquals("70", text(a, R.id.tv_pic_value));
		press(a, 2);
		press(a, 2);
		assertEquals("140", text(a, R.id.tv_pic_value));
		// A third "+" would exceed stock 2, so it is refused and the total stays 140.
		press(a, 2);
		assertEquals("兑换数量不能超过库存量，不能低于1", toast());
		assertEquals("140", text(a, R.id.tv_pic_value));
		// The submit is refused by an immediate toast. After the looper idles, the server still
		// holds stock 2 and its exchange list still has 2 entries.
		a.findViewById(R.id.tv_submit).performClick();
		assertEquals("购买数量不能大于当前库存", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, server.store().product("P011").stocks);
		assertEquals(2, server.store().exchanges.size());
	}

	@Test
	public void tooLittleBonusIsRefusedWithServersMessage() {
		signInDemo();
		// P008 needs 600 against a bonus of 500. The server's refusal text is shown, the overlay
		// stays hidden and neither bonus changes.
		OrderActivity a = order("P008");
		a.findViewById(R.id.tv_submit).performClick();
		waitForToast("绿豆不足，兑换需要600绿豆");
		assertEquals(View.GONE, a.findViewById(R.id.fl_overlay).getVisibility());
		assertEquals("500", UserInfo.currentUser().bonus);
		assertEquals(500, server.store().userById("U1001").bonus);
	}
}
