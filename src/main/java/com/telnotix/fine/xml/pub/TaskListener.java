/*
 * Progress callbacks; Stream.inputStream2Bytes reports byte counts through onChangeInt.
 */
package com.telnotix.fine.xml.pub;

public interface TaskListener {   
	void onChangeMsg(String type, long total);
    void onChangeInt(int progress);
    void onCheckAbort();
    void onComplete();
}
