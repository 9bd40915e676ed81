/*
 * Static shortcuts that build and show a new Toast with the given text, short or long.
 */
package com.weldatia.widget.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示
 */
public class SBToast {

	public static void toastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toastLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

}
