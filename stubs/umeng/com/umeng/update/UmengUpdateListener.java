/*
 * Stand-in for the umeng update SDK's listener (not served by any registry): receives the answer
 * of UmengUpdateAgent.update on the main thread.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * @param updateStatus
	 *            UpdateStatus.Yes (info describes the newer version) or UpdateStatus.No
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse info);
}
