/*
 * Serializable value holder for one place: latitude lat, longitude lnt and a text address, all
 * public and mutable.
 */
package com.telnotix.fine.baidumap;

import java.io.Serializable;

/**
 * 一个地点：纬度、经度、地址
 */
public class LocationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public double lat;
	public double lnt;
	public String addr;

	public LocationItem() {
	}

	public LocationItem(double lat, double lnt, String addr) {
		this.lat = lat;
		this.lnt = lnt;
		this.addr = addr;
	}

}
