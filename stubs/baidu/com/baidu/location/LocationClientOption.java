/*
 * Stand-in for the Baidu location SDK's client options (not served by any registry). The scan
 * span and the address flag change what the stand-in client does; the position it reports is
 * always in BD-09 (bd09ll), whatever the coordinate type, and GPS or not makes no difference.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType = "bd09ll";
	int scanSpan;
	boolean needAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** 定位间隔，毫秒；小于 1000 只定位一次 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
