/*
 * Stand-in for ShareSDK's OnekeyShare (not served by any registry). show(context) without a
 * platform set opens a menu (an AlertDialog list) of the platforms not hidden and then the custom
 * logos' labels; a platform entry shares to it, a custom entry runs its listener. With a platform
 * set, show() shares to that platform's stand-in at once (no edit page), which logs the share and
 * answers the callback.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnekeyShare {

	private final Set<String> hidden = new HashSet<String>();
	private final List<String> labels = new ArrayList<String>();
	private final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
	private String title;
	private String text;
	private String url;
	private String titleUrl;
	private String image;
	private String platform;
	private PlatformActionListener callback;

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	/** 菜单里加一项自定义的入口；图标在这个替身里不显示 */
	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener ocl) {
		labels.add(label);
		listeners.add(ocl);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setImagePath(String imagePath) {
		this.image = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.image = imageUrl;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 替身没有编辑页，总是直接分享 */
	public void setSilent(boolean silent) {
	}

	/** 替身没有编辑页，对话框模式无区别 */
	public void setDialogMode() {
	}

	public void show(Context context) {
		if (platform != null) {
			share(ShareSDK.getPlatform(platform));
			return;
		}
		final List<Platform> shown = new ArrayList<Platform>();
		List<String> items = new ArrayList<String>();
		for (Platform p : ShareSDK.getPlatformList()) {
			if (!hidden.contains(p.getName())) {
				shown.add(p);
				items.add(p.getName());
			}
		}
		items.addAll(labels);
		new AlertDialog.Builder(context)
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which < shown.size())
							share(shown.get(which));
						else
							listeners.get(which - shown.size()).onClick(((AlertDialog) dialog).getListView());
					}
				})
				.show();
	}

	private void share(Platform p) {
		p.share(title, text, url != null ? url : titleUrl, image, callback);
	}
}
