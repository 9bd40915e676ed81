package com.telnotix.fine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telnotix.fine.bean.UserInfo;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Base of the screen tests: the app runs under Robolectric against the stand-in server, which the
 * JVM's proxy setting (surefire's http.proxyHost/http.proxyPort) puts in place of the code's server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoboBase {

	protected static StubServer server;

	@Before
	public void resetServer() {
		synchronized (RoboBase.class) {
			if (server == null) {
				server = StubServer.start(Integer.getInteger("http.proxyPort", 18090));
			}
		}
		server.reset();
	}

	/** Runs the main thread until the condition holds (network answers come back on it), at most 20 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until a toast with this text shows. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static <A extends Activity> A open(Class<A> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <A extends Activity> A open(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity this one started last, or null. */
	protected static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** The demo account of the server's seed, as a successful login leaves it. */
	protected static UserInfo signInDemo() {
		UserInfo u = new UserInfo();
		u.userId = "U1001";
		u.username = "13800138000";
		u.pwd = "123456";
		u.mobile = "13800138000";
		u.nickname = "绿豆小美";
		u.bonus = "500";
		u.gender = "2";
		u.save();
		return UserInfo.currentUser();
	}

	/** A pull-up that fails while the server is down, then one that goes through. */
	protected static void loadMoreFailingOnce(View lv) throws Exception {
		ShadowToast.reset();
		server.down = true;
		pull(lv, true);
		waitForToast("网络不给力，请重试...");
		server.down = false;
		pull(lv, true);
	}

	/** A finished pull gesture: calls the pull listener the screen set (the library starts it only from touches). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static void pull(View v, boolean up) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(v);
		if (up) l.onPullUpToRefresh((PullToRefreshBase) v);
		else l.onPullDownToRefresh((PullToRefreshBase) v);
	}
}
