/*
 * Drives the main screen through its three footer tabs, the notice badge, the back-press exit rule
 * and the 我的 tab, both signed in and signed out. openMain builds the activity while holding the
 * stub server's lock, and the other helpers all read views from the resulting main field. restart
 * replays stop and resume on the same controller, so a test can see what the screen reloads when
 * the user comes back. Clicks on rows are checked through the intent they start, and some tests
 * wait on replies that arrive in the background.
 */
package com.telnotix.fine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.ui.account.FeedBackActivity;
import com.telnotix.fine.ui.account.LoginActivity;
import com.telnotix.fine.ui.account.MoreActivity;
import com.telnotix.fine.ui.account.NoticeActivity;
import com.telnotix.fine.ui.account.SettingActivity;
import com.telnotix.fine.ui.account.UserInfoModifyActivity;
import com.telnotix.fine.ui.waster.WasterOrderListActivity;
import com.telnotix.fine.widget.titlebar.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** The main screen, its 我的 tab and logout. */
public class MainScreenTest extends RoboBase {

	/**
	 * Kept so restart() can cycle the same activity instead of building a new one.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	/** The server's answers wait (its replies lock it) until the tabs' views exist. */
	private void openMain() {
		synchronized (server) {
			controller = Robolectric.buildActivity(MainActivity.class).setup();
			main = controller.get();
			// Everything posted during setup runs here, while the server is still held and cannot
			// reply yet.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void openMeTab() {
		openMain();
		// Footer child 2 is the 我的 tab; children 0 and 1 are the shop and home pages.
		tab(2).performClick();
	}

	private void restart() {
		// Passes through onStop, onRestart and onResume, which is where the screen reloads the
		// notice count and the user.
		controller.pause().stop().restart().resume();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private View tab(int i) {
		return ((ViewGroup) main.findViewById(R.id.main_footer)).getChildAt(i);
	}

	private TextView badge() {
		// Relies on the layout placing the count text as the second child of the third footer tab.
		return (TextView) ((ViewGroup) tab(2)).getChildAt(1);
	}

	/**
	 * Returns the intent so a caller can also read its extras, as the logout check does.
	 */
	private Intent click(int id, Class<?> opens) {
		main.findViewById(id).performClick();
		Intent next = started(main);
		assertEquals(opens.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void opensOnHomeAndTabsDrivePagerAndTitle() {
		openMain();
		ViewPager body = (ViewPager) main.findViewById(R.id.main_body);
		ViewGroup right = (ViewGroup) main.findViewById(R.id.title_bar_ll_right);
		// The screen opens on page 1, the middle tab, not on page 0.
		assertEquals(1, body.getCurrentItem());
		assertEquals("美一点", text(R.id.title_bar_tv_title));
		tab(0).performClick();
		assertEquals(0, body.getCurrentItem());
		assertEquals("绿豆商城", text(R.id.title_bar_tv_title));
		tab(2).performClick();
		assertEquals(2, body.getCurrentItem());
		assertEquals("我的", text(R.id.title_bar_tv_title));
		// Only the 我的 page puts a button on the right of the title bar; it opens settings, and
		// leaving the page empties the right group again.
		right.getChildAt(0).performClick();
		assertEquals(SettingActivity.class.getName(), started(main).getComponent().getClassName());
		tab(1).performClick();
		assertEquals(1, body.getCurrentItem());
		assertEquals("美一点", text(R.id.title_bar_tv_title));
		assertEquals(0, right.getChildCount());
	}

	@Test
	public void titleBarLeftButtonShowsTheGivenPicture() {
		// A plain Activity is enough to host the TitleBar, so the widget is checked without the
		// main screen.
		TitleBar tb = new TitleBar(open(Activity.class)).leftButton(R.drawable.sel_setting);
		ImageView left = tb.findViewById(R.id.title_bar_iv_left);
		assertEquals(R.drawable.sel_setting, shadowOf(left.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void newNoticesCountOnMeWithRedDotThenSavedTimestampMakesItZero() {
		openMain();
		View redDot = main.findViewById(R.id.iv_red_dot);
		// The count comes back in the background, so the test waits for the badge; the stub has
		// three new notices.
		waitFor(() -> badge().getVisibility() == View.VISIBLE);
		assertEquals("3", badge().getText().toString());
		assertEquals(View.VISIBLE, redDot.getVisibility());
		// After a restart the badge becomes GONE and the dot INVISIBLE, not GONE, because the
		// first visit saved a timestamp.
		restart();
		waitFor(() -> badge().getVisibility() == View.GONE);
		assertEquals(View.INVISIBLE, redDot.getVisibility());
	}

	@Test
	public void silentReLoginRefreshesNameAndBonus() {
		signInDemo();
		// Changing the stored user after sign-in means only a fresh login, made when the tab
		// opens, can show the new name and bonus.
		Store.User u = server.store().userByMobile("13800138000");
		u.nickname = "小美新名";
		u.bonus = 620;
		openMeTab();
		waitFor(() -> "小美新名".equals(text(R.id.tv_user_name)));
		assertEquals("620", text(R.id.tv_bonus));
		UserInfo saved = UserInfo.currentUser();
		// The saved user takes the new bonus from the server but keeps the password and mobile
		// from sign-in.
		assertEquals("620", saved.bonus);
		assertEquals("123456", saved.pwd);
		assertEquals("13800138000", saved.username);
	}

	@Test
	public void backTwiceWithin2sLeavesButAfterMoreThan2sOnlyToastsAgain() throws InterruptedException {
		openMain();
		main.onBackPressed();
		assertEquals("再按一次退出", toast());
		Thread.sleep(2100); // the code reads the wall clock
		main.onBackPressed();
		// Because 2.1 s passed, the second press counts as a first press again: a second toast and
		// no exit. The third press, within 2 s, finishes.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void meTabSignedOutShowsDefaultsAndRowsOpenTheirScreensLoginFirst() {
		openMeTab();
		assertEquals("昵称", text(R.id.tv_user_name));
		assertEquals("0", text(R.id.tv_bonus));
		assertEquals("登录", text(R.id.btn_logout));
		ImageView header = (ImageView) main.findViewById(R.id.iv_personal_header);
		assertEquals(R.drawable.ic_default_user, shadowOf(header.getDrawable()).getCreatedFromResId());
		waitFor(() -> badge().getVisibility() == View.VISIBLE);
		// Opening notices clears both the badge and the red dot.
		click(R.id.ll_notice, NoticeActivity.class);
		assertEquals(View.GONE, badge().getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_red_dot).getVisibility());
		// Signed out, the personal, order and header entries all lead to login first.
		click(R.id.ll_personal, LoginActivity.class);
		click(R.id.ll_order, LoginActivity.class);
		click(R.id.iv_personal_header, LoginActivity.class);
		click(R.id.ll_feedback, FeedBackActivity.class);
		click(R.id.ll_more, MoreActivity.class);
		// Signed out, the bottom button reads 登录 and asks login to prefill the last account.
		assertTrue(click(R.id.btn_logout, LoginActivity.class).getBooleanExtra("showLastUserInfo", false));
		main.findViewById(R.id.ll_tell).performClick();
		// The share row opens a list dialog of five targets, 微信好友 first.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		assertEquals(5, menu.getListView().getAdapter().getCount());
		assertEquals("微信好友", menu.getListView().getAdapter().getItem(0));
	}

	@Test
	public void meTabSignedInShowsUserAndOpensPersonalInfoAndOrders() {
		signInDemo();
		openMeTab();
		assertEquals("绿豆小美", text(R.id.tv_user_name));
		assertEquals("500", text(R.id.tv_bonus));
		assertEquals("退出登录", text(R.id.btn_logout));
		click(R.id.ll_personal, UserInfoModifyActivity.class);
		click(R.id.ll_order, WasterOrderListActivity.class);
	}

	@Test
	public void logoutClearsUserAndOpensLoginWithoutOldAccount() {
		signInDemo();
		openMeTab();
		// Waits until the background re-login has written lastLoginTime, so it is over before
		// logout runs.
		waitFor(() -> !UserInfo.currentUser().lastLoginTime.isEmpty());
		Intent login = click(R.id.btn_logout, LoginActivity.class);
		assertFalse(UserInfo.isSignup());
		// Opening login with the intent logout produced shows empty fields, unlike the prefilled
		// login from the signed-out button.
		LoginActivity screen = open(LoginActivity.class, login);
		assertEquals("", ((TextView) screen.findViewById(R.id.account)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.password)).getText().toString());
		// After coming back, the tab shows the signed-out defaults again.
		restart();
		assertEquals("登录", text(R.id.btn_logout));
		assertEquals("昵称", text(R.id.tv_user_name));
	}
}
