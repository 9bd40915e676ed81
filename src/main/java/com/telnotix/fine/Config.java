/*
 * Wraps SBConfig string storage for a few app settings. Booleans are kept as the text "true" or
 * "false", and each getter supplies its own default when nothing has been saved.
 */
package com.telnotix.fine;

import genius.android.SBConfig;

/**
 * 本地保存的设置
 */
public class Config {

	private static final String KEY_FIRST_GUIDE = "isFirstForGuidePage";
	private static final String KEY_PHOTO_PATH = "photoPath";
	private static final String KEY_PUSH_ENABLE = "pushEnable";
	private static final String KEY_NOTICE_TIMESTAMP = "newNoticeTimestamp";

	/** 是否第一次进入引导页 */
	public static boolean isFirstForGuidePage() {
		// Defaults to "true", so a fresh install counts as the first visit until
		// setFirstForGuidePage stores "false".
		return "true".equals(SBConfig.getInstance().get(KEY_FIRST_GUIDE, "true"));
	}

	/** 记录已经进过引导页 */
	public static void setFirstForGuidePage() {
		SBConfig.getInstance().put(KEY_FIRST_GUIDE, "false");
	}

	/** 拍照的文件路径 */
	public static void savePhotoPath(String path) {
		SBConfig.getInstance().put(KEY_PHOTO_PATH, path);
	}

	public static String getPhotoPath() {
		return SBConfig.getInstance().get(KEY_PHOTO_PATH, "");
	}

	/** 推送开关，默认开 */
	public static boolean pushEnable() {
		// Push stays on unless a value other than "true" has been stored.
		return "true".equals(SBConfig.getInstance().get(KEY_PUSH_ENABLE, "true"));
	}

	public static void pushEnable(boolean enable) {
		SBConfig.getInstance().put(KEY_PUSH_ENABLE, enable ? "true" : "false");
	}

	/** 上次查询新公告时服务器给的时间戳 */
	public static String getTimestamp() {
		return SBConfig.getInstance().get(KEY_NOTICE_TIMESTAMP, "");
	}

	public static void saveNewNoticeTimestamp(String timestamp) {
		SBConfig.getInstance().put(KEY_NOTICE_TIMESTAMP, timestamp);
	}

}
