/*
 * Holds the fixed absolute login endpoint as a string constant.
 */
package com.telnotix.fine;

/**
 * 接口地址
 */
public class Urls {

	public static final String LOGIN = "http://203.0.113.10:8090/mei/user/loginV2.do";

}
