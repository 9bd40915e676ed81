/*
 * Stores the application Context LocationUtils needs for its location client.
 */
package com.telnotix.fine.baidumap;

import android.content.Context;

public class MapSDK {

	public static Context context;

	public static void init(Context context) {
		MapSDK.context = context;
	}

}
