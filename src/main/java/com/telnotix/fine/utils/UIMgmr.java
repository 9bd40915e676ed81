/*
 * Static helper that closes the given activity by calling its finish method.
 */
package com.telnotix.fine.utils;

import android.app.Activity;

public class UIMgmr {
	public static void finish(Activity activity){
		activity.finish();
	}
}
