/*
 * Runs an update check through the update agent and routes its status code to a two-method
 * callback. The notify variant turns a positive result into a dialog with the new version and its
 * log, and ignores every other result.
 */
package com.alnetix.statictis;

import android.app.AlertDialog;
import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 版本更新检查，走友盟的更新服务；结果在主线程回调。
 */
public class AppUpdateUtils {

	public interface OnUpdateCheckComplete {
		public void hasNewVersion(UpdateResponse updateInfo);

		public void hasNoNewVersion();
	}

	/**
	 * 检查是否有新版本，有则弹框告诉用户；没有则什么都不做。context 须是 Activity。
	 */
	public static void checkNewVersionAvailableAndNotify(final Context context) {
		checkNewVersionAvailable(context, new OnUpdateCheckComplete() {

			@Override
			public void hasNewVersion(UpdateResponse updateInfo) {
				new AlertDialog.Builder(context)
						.setTitle("发现新版本 " + updateInfo.version)
						.setMessage(updateInfo.updateLog)
						.setPositiveButton("确定", null)
						.show();
			}

			@Override
			public void hasNoNewVersion() {
			}
		});
	}

	public static void checkNewVersionAvailable(Context context, final OnUpdateCheckComplete callback) {
		// The listener is registered before update() starts the check, so the result of this check
		// is delivered to it.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse info) {
				// Only UpdateStatus.Yes counts as a new version; every other status goes to
				// hasNoNewVersion.
				if (updateStatus == UpdateStatus.Yes) {
					callback.hasNewVersion(info);
				}
				else {
					callback.hasNoNewVersion();
				}
			}
		});
		UmengUpdateAgent.update(context);
	}
}
