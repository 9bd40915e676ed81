/*
 * Holds one bonus record's fields as strings; BonusRecordWrapper builds these from JSON, and
 * toString prints every field in one line.
 */
package com.telnotix.fine.bean;

public class BonusRecord extends BaseBean {

	public String bounsVaule;
	public String goodsDesc;
	public String goodsSize;
	public String imgUrl;
	public String lastModifyTime;
	public String picName;

	
	@Override
	public String toString() {
		return "BonusRecord [bounsVaule=" + bounsVaule + ", goodsDesc="
				+ goodsDesc + ", goodsSize=" + goodsSize + ", imgUrl="
				+ imgUrl + ", lastModifyTime=" + lastModifyTime + ", picName="
				+ picName + "]";
	}

	
	
	
	
	
}
