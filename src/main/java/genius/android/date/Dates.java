/*
 * Formats the current moment with the given pattern, using a fresh formatter from DateFormatter.
 */
package genius.android.date;

import java.util.Date;

public class Dates {

	/** 当前时间按pattern格式化，如"yyyy-MM-dd" */
	public static String getNowDateTime(String pattern) {
		return DateFormatter.getFormatter(pattern).format(new Date());
	}
}
