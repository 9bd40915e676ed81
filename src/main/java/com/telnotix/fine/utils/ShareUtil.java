/*
 * Reports whether particular sharing apps are installed by asking the package manager about each
 * fixed package name.
 */
package com.telnotix.fine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查分享用的客户端是否已安装
 */
public class ShareUtil {

	public static boolean isWeixinClientExist(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	public static boolean isQQClientExist(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	public static boolean isSinaWeiboClientExist(Context context) {
		return isInstalled(context, "com.sina.weibo");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra details; a missing package throws NameNotFoundException,
			// which is read as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
