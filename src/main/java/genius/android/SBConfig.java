/*
 * A lazily created singleton that stores string key-value pairs in the private SharedPreferences
 * file "sb_config". Each get or put fetches the preferences through SB.context, so the context
 * must be set first.
 */
package genius.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 持久化的键值配置（字符串），存在SB.context的SharedPreferences里
 */
public class SBConfig {

	private static final String NAME = "sb_config";

	private static SBConfig instance;

	private SBConfig() {
	}

	public static synchronized SBConfig getInstance() {
		if (instance == null) {
			instance = new SBConfig();
		}
		return instance;
	}

	private SharedPreferences sp() {
		return SB.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 没有这个key时返回defaultValue */
	public String get(String key, String defaultValue) {
		return sp().getString(key, defaultValue);
	}

	public void put(String key, String value) {
		// commit() writes synchronously on the calling thread before put returns.
		sp().edit().putString(key, value).commit();
	}
}
