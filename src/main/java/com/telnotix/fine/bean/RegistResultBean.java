/*
 * Holds only the userId string of a result.
 */
package com.telnotix.fine.bean;

public class RegistResultBean extends BaseBean {
	
	public String userId;
}
