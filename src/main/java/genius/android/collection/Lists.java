/*
 * Creates an ArrayList sized for the varargs and filled with them in order; @SafeVarargs
 * suppresses the generic array warning.
 */
package genius.android.collection;

import java.util.ArrayList;
import java.util.Collections;

public class Lists {

	@SafeVarargs
	public static <E> ArrayList<E> newArrayList(E... elements) {
		ArrayList<E> list = new ArrayList<E>(elements.length);
		Collections.addAll(list, elements);
		return list;
	}
}
