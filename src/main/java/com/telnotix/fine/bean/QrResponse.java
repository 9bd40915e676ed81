/*
 * Holds bonus totals of a response; ads and bonusValue start empty.
 */
package com.telnotix.fine.bean;

public class QrResponse extends BaseBean {

	public String ads = "";
	public String bonusValue = "";//兑换的积分
	public String level;
	public String totalBonus;
	public String usableBonus;//剩余的积分
	
}
