/*
 * Sends debug messages to the Android log under one fixed tag; String.valueOf turns a null message
 * into the text "null".
 */
package genius.android.log;

import android.util.Log;

public class SBLog {

	private static final String TAG = "SBLog";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
