/*
 * Stand-in for the umeng push SDK's PushAgent (not served by any registry): there is no push
 * service behind it; enable() only records and logs that push is on.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private static PushAgent instance;

	private boolean enabled;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	public void enable() {
		enabled = true;
		Log.i("PushAgent", "push enabled");
	}
}
