/*
 * Stand-in for the umeng update SDK's UpdateResponse (not served by any registry): the newer
 * version the stand-in update service reports.
 */
package com.umeng.update;

public class UpdateResponse {

	public final boolean hasUpdate;
	public final int versionCode;
	public final String version;
	public final String updateLog;

	UpdateResponse(boolean hasUpdate, int versionCode, String version, String updateLog) {
		this.hasUpdate = hasUpdate;
		this.versionCode = versionCode;
		this.version = version;
		this.updateLog = updateLog;
	}
}
