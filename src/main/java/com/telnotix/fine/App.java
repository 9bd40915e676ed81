/*
 * Application startup: publishes the application context through SB.context, then initialises the
 * image loader with its default configuration and then the map SDK.
 */
package com.telnotix.fine;

import android.app.Application;

import com.telnotix.fine.baidumap.MapSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import genius.android.SB;

/**
 * 应用入口：设置全局context，初始化图片加载和地图
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SB.context = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		MapSDK.init(this);
	}

}
