/*
 * Holds one entry of the waste-buying list, with preset defaults in most fields. getThingsIDo
 * turns the service flags into a joined label, and getSex maps the stored sex to 男 or 女.
 */
package com.telnotix.fine.bean;

import genius.android.SB;
import genius.android.string.Joiner;

import java.util.ArrayList;
import java.util.List;

public class Waster extends BaseBean {
	/**
	 * 废品收购(用作列表)
	 */
	public String downs = "0";
	public String latitudeU = "39.900000";
	public String longitudeU = "116.400000";
	public String recAddrId = "fa23d09b-e983-41fe-9d25-6bce76573462";
	public String recImageurl = "uploadPic/recHeadPic/13800000000.jpg";
	public String recMobile = "13800000000";
	public String recName = "张三";
	public String recAdd = "";
	public String recSex = "男";
	public String remark = "";
	public String ups = "0";
	
	public String isAuth = "1";//认证 1 是  0 否
	/**
	 * Unlike the other service flags, this one defaults to empty, so recycling is left out of the
	 * label until it is set to 1.
	 */
	public String isRecle = "";//回收1 是 0否
	public String isMove = "1";//搬家1 是 0 否
	public String isSecondHand = "1";//二手 1 是 0 否

	
	
	/**
	 * Collects, in fixed order, the names of services whose flag equals exactly 1. For example,
	 * empty isRecle with the other two at 1 gives 搬家, 二手. With no flag set, the result is whatever
	 * joining an empty list gives; 未知 remains only if the block throws.
	 */
	public String getThingsIDo(){
		String tmp ="未知";
		try {
			List<String> list = new ArrayList<String>();
			if (SB.common.equals(isRecle , "1")) {//收购废品
				list.add("回收");
			}
			if (SB.common.equals(isMove, "1")) {//搬家
				list.add("搬家");
			}
			if (SB.common.equals(isSecondHand, "1")) {//二手物品
				list.add("二手");
			}
			tmp = Joiner.on(", ").join(list);
		} catch (Exception e) {
		}
		return tmp;
	}
	
	/**
	 * Empty sex, M or 男 give 男; any other value, F included, gives 女.
	 */
	public String getSex(){
		if (SB.common.isEmpty(recSex)) {//未提供性别状态，默认为男
			return  "男";
		}else{//提供了性别状态
			if ( recSex.equals("M") || recSex.equals("男")) {//是男
				return  "男";
			}else{
				return  "女";
			}
		}
	}
}
