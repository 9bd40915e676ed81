/*
 * Runs the QR scan flow end to end from the main screen. scan() taps the icon, feeds a typed code
 * through the scanner screen, hands the scanner's result back to main, and returns whatever main
 * then starts. A successful scan opens QrSuccessActivity, and the test reads its text and picture.
 * A code that was already used starts nothing and only toasts. Bonus totals are checked both in
 * the saved user and in the stub store.
 */
package com.telnotix.fine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.google.zxing.CaptureActivity;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;

import java.util.Objects;

import org.junit.Test;

public class QrScanTest extends RoboBase {

	/** Taps the scan icon, types the code into the scanner, presses 确定, returns what the scan opened (or null). */
	private static Intent scan(MainActivity main, String code) {
		View icon = main.findViewById(R.id.image2);
		// The icon is driven by raw touch events, a down and then an up at the same point.
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent toScanner = started(main);
		assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());
		CaptureActivity scanner = open(CaptureActivity.class, toScanner);
		// The scanner's content root holds the code input at child 0 and the confirm button at
		// child 1.
		ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) root.getChildAt(0)).setText(code);
		root.getChildAt(1).performClick();
		// Robolectric does not deliver activity results by itself, so the scanner's result code
		// and intent are passed to main by hand.
		shadowOf(main).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		String before = toast();
		// Stops on either outcome: main starts a screen, which is success, or a different toast
		// replaces the one seen before, which is refusal.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || !Objects.equals(toast(), before));
		return started(main);
	}

	private static QrSuccessActivity shown(Intent i) {
		assertEquals(QrSuccessActivity.class.getName(), i.getComponent().getClassName());
		return open(QrSuccessActivity.class, i);
	}

	private static int picture(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.iv_header)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void scanSavesBonusAndShowsAdOrDefaultThenRefusesUsedCode() {
		signInDemo();
		MainActivity main = open(MainActivity.class);
		// Waits for the startup re-login to fill imgUrl, so the user is loaded before any scan.
		waitFor(() -> UserInfo.currentUser().imgUrl != null);
		shadowOf(Looper.getMainLooper()).idle();

		// QR10001 is worth 10, so the saved bonus goes from 500 to 510, and its success screen
		// loads a picture that replaces the default ad.
		QrSuccessActivity ok = shown(scan(main, "QR10001"));
		assertEquals("恭喜获得10绿豆", ((TextView) ok.findViewById(R.id.tv_right_dec)).getText().toString());
		assertEquals("510", UserInfo.currentUser().bonus);
		waitFor(() -> picture(ok) != R.drawable.ad_default);

		// QR10002 is worth 20, taking 510 to 530, and its screen keeps the default picture.
		QrSuccessActivity plain = shown(scan(main, "QR10002"));
		assertEquals("恭喜获得20绿豆", ((TextView) plain.findViewById(R.id.tv_right_dec)).getText().toString());
		assertEquals(R.drawable.ad_default, picture(plain));
		assertEquals(530, server.store().userById("U1001").bonus);

		// Scanning QR10001 again starts nothing, and the bonus stays at 530 on both sides.
		assertNull(scan(main, "QR10001"));
		assertEquals("您已经扫过这个二维码了", toast());
		assertEquals("530", UserInfo.currentUser().bonus);
		assertEquals(530, server.store().userById("U1001").bonus);
	}
}
