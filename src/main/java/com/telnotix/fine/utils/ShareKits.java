/*
 * Opens a one-key share panel whose built-in entries are hidden and replaced by custom logos for
 * WeChat friends, WeChat Moments, QQ, QQ Zone and Weibo. When a logo is clicked, its handler
 * checks that the matching client app is installed, and if it is not, shows a toast and stops.
 * Otherwise it builds a fresh OnekeyShare for that one platform from the captured arguments and
 * shows it. The singleImage flag changes which fields the WeChat and Weibo entries fill; the QQ
 * entries ignore it. Share results are only printed to standard output.
 */
package com.telnotix.fine.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.weldatia.widget.utils.SBToast;
import com.feipinguser.feipin.R;

import java.util.HashMap;

public class ShareKits {
	private static final String APP_NAME = "美一点";
	/**
	 * Icon resource ids; each custom entry below is added only when its id is non-zero.
	 */
	private static int ICON_WEIXIN = R.drawable.logo_share_wx;
	private static int ICON_WEIXIN_CIRCLE = R.drawable.logo_share_pyq;
	private static int ICON_QQ = R.drawable.logo_qq_share;
	private static int ICON_QQ_CIRCLE = cn.sharesdk.demo.R.drawable.logo_qzone;
	private static int ICON_WEIBO = R.drawable.logo_share_sina;

	/**
	 * @param singleImage
	 *            true表示分享的是单图，false表示图文分享
	 */
	public static void share(final Activity activity, final String imageUrl,
			final String title, final String titleUrl, final String text,
			final boolean singleImage) {
		// The SDK is initialised here for the outer panel, and again inside each click handler
		// before that handler's own share.
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		// 屏蔽默认的空间、QQ、微信、微信朋友圈、微博
		oks.addHiddenPlatform(QZone.NAME);
		oks.addHiddenPlatform(QQ.NAME);
		oks.addHiddenPlatform(SinaWeibo.NAME);
		oks.addHiddenPlatform(Wechat.NAME);
		oks.addHiddenPlatform(WechatMoments.NAME);

		// 微信好友
		if (ICON_WEIXIN != 0) {
			oks.setCustomerLogo(BitmapFactory.decodeResource(
					activity.getResources(), ICON_WEIXIN), null, "微信好友",
					new View.OnClickListener() {
						public void onClick(View v) {
							// The client check comes before anything is built, so a missing WeChat
							// app yields a long toast and no share.
							if (!ShareUtil.isWeixinClientExist(activity)) {
								SBToast.toastLong(activity, "微信客户端不存在，请先安装微信客户端");
								return;
							}

							ShareSDK.initSDK(activity);

							// This is a new OnekeyShare for one platform; its name shadows the
							// outer panel's oks.
							OnekeyShare oks = new OnekeyShare();
							System.out.println("分享--微信分享1");
							// 定义要分享的图片，网址，文字
							if (singleImage) {
								oks.setImagePath(imageUrl);

								oks.setTitle(title);

							} else {
								oks.setImageUrl(imageUrl);

								oks.setTitle(title);
								oks.setText(text);
								oks.setUrl(titleUrl);
							}

							// An inline listener that logs the same messages as sharecallback.
							oks.setCallback(new PlatformActionListener() {
								public void onError(Platform platform,
										int action, Throwable throwable) {
									System.out.println("分享-出错："
											+ platform.getName() + ", " + action
											+ ", " + throwable.getMessage());
								}

								public void onComplete(Platform platform,
										int action,
										HashMap<String, Object> data) {
									// 分享成功的回调
									System.out.println("分享-完事："
											+ platform.getName() + ", " + action
											+ ", ");
								}

								public void onCancel(Platform platform,
										int action) {
									// 取消分享的回调
									System.out.println("分享-取消："
											+ platform.getName() + ", " + action
											+ ", ");
								}
							});

							// 启动分享
							oks.setPlatform(Wechat.NAME);
							// setSilent(false) keeps the share non-silent, so the library shows
							// its editor instead of sending directly.
							oks.setSilent(false);
							oks.show(activity);
							System.out.println("分享--微信分享2");

						}
					});
		}

		// 微信朋友圈
		if (ICON_WEIXIN_CIRCLE != 0) {
			oks.setCustomerLogo(BitmapFactory.decodeResource(
					activity.getResources(), ICON_WEIXIN_CIRCLE), null,
					"微信朋友圈", new View.OnClickListener() {
						public void onClick(View v) {
							if (!ShareUtil.isWeixinClientExist(activity)) {
								SBToast.toastLong(activity, "微信客户端不存在，请先安装微信客户端");
								return;
							}

							ShareSDK.initSDK(activity);

							OnekeyShare oks = new OnekeyShare();
							// 定义要分享的图片，网址，文字
							if (singleImage) {
								oks.setImagePath(imageUrl);

								oks.setTitle(title);

							} else {
								oks.setImageUrl(imageUrl);

								oks.setTitle(title);
								oks.setText(text);
								oks.setUrl(titleUrl);
							}

							// Moments uses the shared sharecallback instead of an inline listener.
							oks.setCallback(sharecallback);

							// 启动分享
							oks.setPlatform(WechatMoments.NAME);
							oks.setSilent(false);
							oks.show(activity);

						}
					});
		}

		// qq好友
		if (ICON_QQ != 0) {
			oks.setCustomerLogo(BitmapFactory.decodeResource(
					activity.getResources(), ICON_QQ), null, "QQ",
					new View.OnClickListener() {
						public void onClick(View v) {
							if (!ShareUtil.isQQClientExist(activity)) {
								SBToast.toastLong(activity, "QQ客户端不存在，请先安装QQ客户端");
								return;
							}

							ShareSDK.initSDK(activity);

							OnekeyShare oks = new OnekeyShare();
							// 定义要分享的图片，网址，文字

							oks.setImageUrl(imageUrl);
							// QQ ignores singleImage and always sends the image URL, title, text
							// and link, and titleUrl is also set as the title URL below.
							oks.setTitle(title);
							oks.setText(text);
							oks.setUrl(titleUrl);
							oks.setCallback(sharecallback);
							// 启动分享
							oks.setPlatform(QQ.NAME);
							oks.setTitleUrl(titleUrl);
							oks.setSilent(false);
							oks.show(activity);
						}
					});
		}

		// QQ空间
		if (ICON_QQ_CIRCLE != 0) {
			oks.setCustomerLogo(BitmapFactory.decodeResource(
					activity.getResources(), ICON_QQ_CIRCLE), null, "QQ空间",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ShareUtil.isQQClientExist(activity)) {
								SBToast.toastLong(activity, "QQ客户端不存在，请先安装QQ客户端");
								return;
							}

							ShareSDK.initSDK(activity);

							// Apart from targeting QZone, this entry mirrors the QQ entry: the
							// same install check and the same fields.
							OnekeyShare oks = new OnekeyShare();
							// 定义要分享的图片，网址，文字

							oks.setImageUrl(imageUrl);
							oks.setTitle(title);
							oks.setText(text);
							oks.setUrl(titleUrl);
							oks.setCallback(sharecallback);
							// 启动分享
							oks.setPlatform(QZone.NAME);
							oks.setTitleUrl(titleUrl);
							oks.setSilent(false);
							oks.show(activity);

						}

					});
		}

		// 微博
		if (ICON_WEIBO != 0) {
			oks.setCustomerLogo(BitmapFactory.decodeResource(
					activity.getResources(), ICON_WEIBO), null, "微博",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ShareUtil.isSinaWeiboClientExist(activity)) {
								SBToast.toastLong(activity, "微博客户端不存在，请先安装微博客户端");
								return;
							}

							ShareSDK.initSDK(activity);
							OnekeyShare oks = new OnekeyShare();

							// This logs titleUrl in single-image mode and imageUrl otherwise,
							// although both branches send imageUrl.
							System.out.println("分享-微博："
									+ (singleImage ? titleUrl : imageUrl));

							if (singleImage) {
								oks.setImageUrl(imageUrl);
								// A single-image Weibo post uses the app-name constant as its
								// title and carries no text.
								oks.setTitle(APP_NAME);

							} else {
								oks.setImageUrl(imageUrl);
								oks.setTitle(title);
								// The link is appended to the text; for example, text "Hi" and
								// titleUrl "u" give "Hi, 详情请点击：u".
								oks.setText(text + ", 详情请点击：" + titleUrl);

							}

							oks.setCallback(sharecallback);
							oks.setPlatform(SinaWeibo.NAME);
							oks.setSilent(false);
							// Only the Weibo entry switches the share to dialog mode.
							oks.setDialogMode();
							oks.show(activity);
						}
					});
		}
		// Shows the outer panel of custom logos; nothing is shared until one of them is clicked.
		oks.show(activity);
	}

	/**
	 * The shared listener for every entry except WeChat friends; it prints the platform name and
	 * action code, plus the error message on failure.
	 */
	public static PlatformActionListener sharecallback = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			System.out.println("分享-出错：" + platform.getName() + ", " + action + ", "
					+ throwable.getMessage());
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> data) {
			// 分享成功的回调
			System.out.println("分享-完事：" + platform.getName() + ", " + action + ", ");
		}

		@Override
		public void onCancel(Platform platform, int action) {
			// 取消分享的回调
			System.out.println("分享-取消：" + platform.getName() + ", " + action + ", ");
		}
	};
}
