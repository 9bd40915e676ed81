/*
 * Returns a new SimpleDateFormat for the pattern on every call, using the default locale.
 */
package genius.android.date;

import java.text.SimpleDateFormat;

public class DateFormatter {

	/** pattern对应的格式化器（每次新建，SimpleDateFormat不是线程安全的） */
	public static SimpleDateFormat getFormatter(String pattern) {
		return new SimpleDateFormat(pattern);
	}
}
