/*
 * Stand-in for ShareSDK's entry class (not served by any registry): the stand-in needs no set-up,
 * and knows the five platform stand-ins by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	/** 所有平台，菜单里的顺序 */
	public static Platform[] getPlatformList() {
		return new Platform[] { new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo() };
	}

	/** 名字为 name 的平台，没有则为 null */
	public static Platform getPlatform(String name) {
		for (Platform p : getPlatformList()) {
			if (p.getName().equals(name))
				return p;
		}
		return null;
	}
}
