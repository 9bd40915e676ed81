/*
 * Whole-string regex checks for user input. Each returns false for null, and for the empty string,
 * since every pattern needs at least one character.
 */
package genius.android.string;

public class Strings {

	/** 只有字母、数字、汉字 */
	public static boolean isName(String s) {
		return s != null && s.matches("[a-zA-Z0-9\u4e00-\u9fa5]+");
	}

	/** 11位手机号，1开头 */
	public static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/** 全是数字 */
	public static boolean isDigital(String s) {
		// Here \d means ASCII 0-9 only, so full-width digits fail.
		return s != null && s.matches("\\d+");
	}
}
