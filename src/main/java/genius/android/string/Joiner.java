/*
 * Builds a separator-joined string from any Iterable. on() fixes the separator, and join() can
 * then be called on it any number of times.
 */
package genius.android.string;

/**
 * Joiner.on(", ").join(list)
 */
public class Joiner {

	private final String separator;

	private Joiner(String separator) {
		this.separator = separator;
	}

	public static Joiner on(String separator) {
		return new Joiner(separator);
	}

	public String join(Iterable<?> parts) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		// The separator goes only between parts: ["a","b","c"] with ", " gives "a, b, c", an empty
		// Iterable gives "", and a null element is appended as "null".
		for (Object o : parts) {
			if (!first) {
				sb.append(separator);
			}
			first = false;
			sb.append(o);
		}
		return sb.toString();
	}
}
