/*
 * Recycles a Bitmap that isn't recycled yet; any other object, and null, is left untouched.
 */
package genius.android.gc;

import android.graphics.Bitmap;

public class GCUtils {

	/**
	 * 释放对象占的内存：Bitmap会被recycle，其他对象交给GC
	 */
	public static void recycle(Object o) {
		if (o instanceof Bitmap) {
			Bitmap b = (Bitmap) o;
			if (!b.isRecycled()) {
				b.recycle();
			}
		}
	}
}
