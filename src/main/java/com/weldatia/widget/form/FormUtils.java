/*
 * Declares a generic static helper that takes a view container, a class and an instance of it.
 */
package com.weldatia.widget.form;

import android.view.ViewGroup;

/**
 * 布局生成工具
 *
 */
public class FormUtils {

	
	public static <T> void generateLayout(ViewGroup container, Class<T> clazz, T t){
	}
}
