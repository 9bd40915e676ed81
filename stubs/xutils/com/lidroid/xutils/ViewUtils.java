/*
 * Stand-in for xUtils 2's ViewUtils (com.lidroid.xutils, not served by any registry): sets every
 * @ViewInject(id) field of an object, private ones and those of its superclasses included, to
 * the view with that id.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	/** 在 activity 的内容里找 view */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** 在 root 里找 view，注入到 target 的字段 */
	public static void inject(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null)
					continue;
				field.setAccessible(true);
				try {
					field.set(target, root.findViewById(inject.value()));
				}
				catch (IllegalAccessException e) {
					throw new RuntimeException("cannot inject " + field, e);
				}
			}
		}
	}
}
