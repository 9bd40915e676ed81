/*
 * Checks the settings screen. The push switch keeps its state across new screens, and the version
 * row reflects the update check. The stub update check reads the stub.update.versionCode system
 * property. Without it the row says 已是最新 and tapping shows nothing; with 3 it says 有新版本 and
 * tapping shows a dialog titled with that version.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingTest extends RoboBase {

	/**
	 * Clears the property after each test so later tests see no pending update.
	 */
	@After
	public void clearUpdate() {
		System.clearProperty("stub.update.versionCode");
	}

	@Test
	public void pushSwitchIsKeptAndVersionRowFollowsTheUpdateCheck() {
		SettingActivity a = open(SettingActivity.class);
		CompoundButton push = a.findViewById(R.id.sb_push);
		assertTrue(push.isChecked());
		push.performClick();
		// A freshly opened screen reads the switch back, which shows the choice is stored rather
		// than only held by the view.
		assertFalse(((CompoundButton) open(SettingActivity.class).findViewById(R.id.sb_push)).isChecked());
		push.performClick();
		assertTrue(((CompoundButton) open(SettingActivity.class).findViewById(R.id.sb_push)).isChecked());

		// Idling lets the update check run before the row text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已是最新", version(a));
		a.findViewById(R.id.item_version).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// When up to date, tapping the row opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Must be set before the screen opens, since the check runs during startup.
		System.setProperty("stub.update.versionCode", "3");
		SettingActivity b = open(SettingActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("有新版本", version(b));
		b.findViewById(R.id.item_version).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本 3", shadowOf(dialog).getTitle().toString());
	}

	private static String version(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_version_value)).getText().toString();
	}
}
