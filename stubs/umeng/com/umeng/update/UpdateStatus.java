/*
 * Stand-in for the umeng update SDK's UpdateStatus (not served by any registry): the status the
 * update listener receives.
 */
package com.umeng.update;

public class UpdateStatus {

	public static final int Yes = 0;
	public static final int No = 1;
}
