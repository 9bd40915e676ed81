/*
 * A static holder for the application Context plus four stateless helper objects, reached as
 * SB.activity, SB.display, SB.common and SB.collection. dip2px reads the static context, as do
 * SBConfig, Files and SBRequest, so the context must be set before any of them runs.
 */
package genius.android;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 全局入口：应用的context和几个常用的小工具
 */
public class SB {

	/** 应用的context，由Application在启动时设置 */
	public static Context context;

	public static final ActivityHelper activity = new ActivityHelper();
	public static final DisplayHelper display = new DisplayHelper();
	public static final CommonHelper common = new CommonHelper();
	public static final CollectionHelper collection = new CollectionHelper();

	public static class ActivityHelper {
		/** 打开一个Activity，不带参数 */
		public void startActivity(Context c, Class<?> clazz) {
			Intent intent = new Intent(c, clazz);
			c.startActivity(intent);
		}
	}

	public static class DisplayHelper {
		/** dip转px */
		public int dip2px(int dip) {
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives
			// 4.5 + 0.5 = 5.
			return (int) (dip * scale + 0.5f);
		}
	}

	public static class CommonHelper {
		/** null或者空串 */
		public boolean isEmpty(String s) {
			return s == null || s.length() == 0;
		}

		public boolean isNotEmpty(String s) {
			return !isEmpty(s);
		}

		/** null或者没有元素 */
		public boolean isEmpty(Collection<?> c) {
			return c == null || c.isEmpty();
		}

		public boolean isNotEmpty(Collection<?> c) {
			return !isEmpty(c);
		}

		/** 可以传null的equals */
		public boolean equals(Object a, Object b) {
			// Two nulls are equal, null and non-null are not, and otherwise a.equals(b) decides.
			return a == null ? b == null : a.equals(b);
		}

		/** 什么也不做，只是一个调用点 */
		public void i_am_cold() {
		}
	}

	public static class CollectionHelper {
		/** 把b接在a后面，返回一个新列表，a、b都可以是null */
		public <T> List<T> combine(List<T> a, List<T> b) {
			// A new ArrayList is always returned, even when both inputs are null, so the result
			// can be changed without touching a or b.
			List<T> list = new ArrayList<T>();
			if (a != null) {
				list.addAll(a);
			}
			if (b != null) {
				list.addAll(b);
			}
			return list;
		}
	}
}
