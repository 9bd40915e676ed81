/*
 * Holds one product's fields as plain strings, including stock and three detail image URLs.
 * ProductWrapper.getProducts builds these from JSON.
 */
package com.telnotix.fine.bean;

public class Product extends BaseBean {
	public String bounsVaule;
	public String detailImgUrl1;
	public String detailImgUrl2;
	public String detailImgUrl3;
	public String goodsDesc;
	public String goodsSize;
	public String imgUrl;
	public String picId;
	public String picName;
	public String stocks;

	
	
	
	/**
	 * Prints every field, including all three detail image URLs, so a whole product appears on one
	 * line.
	 */
	@Override
	public String toString() {
		return "Product [bounsVaule=" + bounsVaule + ", detailImgUrl1="
				+ detailImgUrl1 + ", detailImgUrl2=" + detailImgUrl2
				+ ", detailImgUrl3=" + detailImgUrl3 + ", goodsDesc="
				+ goodsDesc + ", goodsSize=" + goodsSize + ", imgUrl="
				+ imgUrl + ", picId=" + picId + ", picName=" + picName
				+ ", stocks=" + stocks + "]";
	}
	
	
}
