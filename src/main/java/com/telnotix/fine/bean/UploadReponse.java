/*
 * Holds an uploaded image URL, empty by default.
 */
package com.telnotix.fine.bean;

public class UploadReponse extends BaseBean {

	public String imgUrl = "";

}
