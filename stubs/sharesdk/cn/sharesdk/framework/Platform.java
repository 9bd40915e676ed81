/*
 * Stand-in for ShareSDK's Platform (not served by any registry): a social platform that shares by
 * logging "share to NAME: title/text/url (image: picture)" and then answers the callback's onComplete on the main
 * thread. No client app or network is involved.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	/** 回调里的 action：分享 */
	public static final int ACTION_SHARE = 9;

	public abstract String getName();

	public void share(String title, String text, String url, String image,
			final PlatformActionListener callback) {
		System.out.println("share to " + getName() + ": " + title + "/" + text + "/" + url + " (image: " + image + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null)
					callback.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}
}
