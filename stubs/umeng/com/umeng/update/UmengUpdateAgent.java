/*
 * Stand-in for the umeng update SDK's UmengUpdateAgent (not served by any registry). The latest
 * published version is the system property "stub.update.versionCode" (a number); update(Context)
 * answers the listener set before it, on the main thread: UpdateStatus.Yes with that version when
 * it is above the app's own versionCode, else UpdateStatus.No. The stand-in shows nothing itself.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		final UpdateResponse response = check(context);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null)
					l.onUpdateReturned(response.hasUpdate ? UpdateStatus.Yes : UpdateStatus.No, response);
			}
		});
	}

	private static UpdateResponse check(Context context) {
		String latest = System.getProperty("stub.update.versionCode");
		if (latest == null || latest.trim().length() == 0)
			return new UpdateResponse(false, 0, null, null);
		int latestCode = Integer.parseInt(latest.trim());
		int ownCode;
		try {
			ownCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (latestCode <= ownCode)
			return new UpdateResponse(false, latestCode, null, null);
		return new UpdateResponse(true, latestCode, String.valueOf(latestCode), "新版本（versionCode " + latestCode + "）");
	}
}
