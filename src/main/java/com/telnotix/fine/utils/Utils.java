/*
 * Static helpers; the one here loads an avatar through VanGogh with gender-specific placeholder
 * images.
 */
package com.telnotix.fine.utils;

import android.widget.ImageView;

import com.feipinguser.feipin.R;

import genius.android.VanGogh;

/**
 * 好多杂七杂八的方法
 */
public class Utils {


	

	// 显示头像，为空、出错和加载中时按性别显示默认头像
	public static void showHeader(ImageView iv_header, String headerUrl, boolean isFemale){
		// One default drawable covers the empty, error and loading states, so a blank or failing
		// URL leaves the gender default visible.
		if(isFemale){
			VanGogh.paper(iv_header).imageEmpty(R.drawable.default_woman)
			.imageError(R.drawable.default_woman)
			.imageLoading(R.drawable.default_woman)
			.paint(headerUrl, null);
		}else{
			VanGogh.paper(iv_header).imageEmpty(R.drawable.default_man)
			.imageError(R.drawable.default_man)
			.imageLoading(R.drawable.default_man)
			.paint(headerUrl, null);
		}
		
	}
	

}
