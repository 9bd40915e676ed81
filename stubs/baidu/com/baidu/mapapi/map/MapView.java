/*
 * Stand-in for the Baidu map SDK's MapView (not served by any registry): a plain, empty view
 * (nothing is drawn) that holds the stand-in BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// 没有渲染，生命周期无事可做
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
