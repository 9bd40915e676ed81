/*
 * Runs the app's launch path under JUnit from a plain main. main sets the proxy properties, starts
 * StubServer on the chosen port and runs the start test. That test opens LoadActivity, follows
 * each activity it starts and prints the visible texts of every screen reached. next, settle,
 * print and find are helpers the test chains; settle follows each step that sets off network work,
 * because its results reach the screen only when the main looper runs.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.fine.ui.LoadActivity;
import com.telnotix.fine.ui.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The host's part of the start: Robolectric stands in for the device. It starts the stand-in server,
 * points the code's server addresses at it (JVM proxy setting), launches LoadActivity, lets the 2 s
 * pass, goes through the guide as a first-time user would, and prints what the shown screens say.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	public static void main(String[] args) {
		// The port comes from -Dhttp.proxyPort when given, else 18090. It is written back so that
		// the proxy setting and the server share one value.
		int port = Integer.getInteger("http.proxyPort", 18090);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		StubServer server = StubServer.start(port);
		// JUnitCore runs the class under its RobolectricTestRunner, so the test body gets an
		// Android environment even when launched from main.
		Result result = new JUnitCore().run(AppHost.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		server.stop();
		// The exit code tells the caller whether the test passed: 0 on success, 1 on any failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		print(load);
		// Advances the main looper's clock rather than real time, so messages delayed up to 2 s
		// run at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity shown = next(load);
		print(shown);
		if (shown instanceof GuideActivity) {
			android.support.v4.view.ViewPager pager = find(shown.getWindow().getDecorView(),
					android.support.v4.view.ViewPager.class);
			// setCurrentItem with smoothScroll false jumps to the last page at once, with no
			// animation to wait for.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			settle();
			pager.getChildAt(pager.getChildCount() - 1).performClick();
			settle();
			shown = next(shown);
			print(shown);
		}
	}

	private static Activity next(Activity from) throws Exception {
		// getNextStartedActivity consumes the recorded intent, so each started activity is
		// followed once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) throw new IllegalStateException(from.getClass().getSimpleName() + " opened nothing");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		return a;
	}

	/** Lets the main thread run what the network threads hand back, for up to 3 s. */
	private static void settle() throws Exception {
		// Each of the 30 rounds idles the main looper and then sleeps 100 ms of real time so
		// background threads can finish. The final idle runs what arrived during the last sleep.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void print(Activity a) {
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		System.out.println("== " + a.getClass().getSimpleName() + " ==" + sb);
	}

	private static void texts(View v, StringBuilder sb) {
		// An invisible or gone view is skipped together with all its children, so only text on
		// screen is printed.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Blank texts are dropped; each kept text is trimmed and put on its own indented line
			// after the activity name.
			if (t != null && t.toString().trim().length() > 0) sb.append("\n  ").append(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
		}
	}

	private static <V extends View> V find(View v, Class<V> type) {
		// Depth-first, parents before children: the first match in layout order wins, the root
		// itself included, and null means none.
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				V found = find(g.getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
