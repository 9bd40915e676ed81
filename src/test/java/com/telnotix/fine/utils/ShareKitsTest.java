/*
 * Drives the share menu under Robolectric: it checks the five entries, then checks that each entry
 * only shows a "client missing" toast while its client package is absent. After the three packages
 * are installed, each entry shares and prints a log line, which the test catches by redirecting
 * System.out.
 */
package com.telnotix.fine.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.telnotix.fine.RoboBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareKitsTest extends RoboBase {

	@Test
	public void menuOfFiveEntriesChecksEachClientThenSharesAndLogs() {
		Activity a = Robolectric.setupActivity(Activity.class);
		ShareKits.share(a, "http://x/p.png", "标题", "http://x/d", "正文", false);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new String[] { "微信好友", "微信朋友圈", "QQ", "QQ空间", "微博" },
				Arrays.stream(shadowOf(menu).getItems()).map(CharSequence::toString).toArray());
		// Entries come in pairs that use one client (0–1, 2–3), so the same client name is
		// expected twice in a row.
		String[] missing = { "微信", "微信", "QQ", "QQ", "微博" };
		for (int i = 0; i < 5; i++) {
			shadowOf(menu).clickOnItem(i);
			assertEquals(missing[i] + "客户端不存在，请先安装" + missing[i] + "客户端", toast());
		}

		// Three packages are enough for five entries because paired entries share a client.
		for (String pkg : new String[] { "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo" }) {
			PackageInfo p = new PackageInfo();
			p.packageName = pkg;
			shadowOf(a.getPackageManager()).installPackage(p);
		}
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush makes each printed line reach the buffer. The finally block restores
		// System.out even when a click throws.
		System.setOut(new PrintStream(log, true));
		try {
			for (int i = 0; i < 5; i++) shadowOf(menu).clickOnItem(i);
			// Runs any work the clicks posted to the main looper, so its log lines are in the
			// buffer before it is read.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		String printed = log.toString();
		assertTrue(printed, printed.contains("share to Wechat: 标题/正文/http://x/d (image: http://x/p.png)"));
		assertTrue(printed, printed.contains("share to SinaWeibo: 标题/正文, 详情请点击：http://x/d/null"));
		for (String name : new String[] { "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo" })
			assertTrue(printed, printed.contains("分享-完事：" + name + ", 9"));
		// Only the five toasts from the first round are counted, so successful shares show no
		// toast.
		assertEquals(5, ShadowToast.shownToastCount());
	}
}
