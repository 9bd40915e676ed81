/*
 * Holds one collector's detail record with preset defaults. It uses other field names than Waster,
 * such as sex, isMoveHouse and isTwoHand, but the same label logic in getSex and getThingsIDo.
 */
package com.telnotix.fine.bean;

import genius.android.SB;
import genius.android.string.Joiner;

import java.util.ArrayList;
import java.util.List;

public class WasterDetail extends BaseBean {
	public String downs = "0";
	public String headPict = "uploadPic/recHeadPic/13800000000.jpg";
	public String isAuth = "1";// 认证 1是 0否
	public String isMoveHouse = "1";// 搬家
	/**
	 * Defaults to 1 here, unlike Waster, so a default object lists all three services.
	 */
	public String isRecle = "1";// 可回收
	public String isTwoHand = "1";// 二手
	public String longitudeU = "116.400000";
	public String latitudeU =  "39.900000";
	
	public String mobile = "13800000000";
	public String name = "张三";
	public String remark = "";
	public String sex = "M";// M 男
	public String locationNameAll = "示例小区";
	public String ups = "2";

	/**
	 * Empty sex, M or 男 map to 男, and every other value maps to 女. The default M therefore shows
	 * 男.
	 */
	public String getSex(){
		if (SB.common.isEmpty(sex)) {//未提供性别状态，默认为男
			return  "男";
		}else{//提供了性别状态
			if ( sex.equals("M") || sex.equals("男")) {//是男
				return  "男";
			}else{
				return  "女";
			}
		}
	}
	
	/**
	 * Joins, in fixed order, the names of services whose flag equals 1. With all defaults this
	 * yields 回收, 搬家, 二手; 未知 is returned only if the block throws.
	 */
	public String getThingsIDo(){
		String tmp ="未知";
		try {
			List<String> list = new ArrayList<String>();
			if (SB.common.equals(isRecle , "1")) {//收购废品
				list.add("回收");
			}
			if (SB.common.equals(isMoveHouse, "1")) {//搬家
				list.add("搬家");
			}
			if (SB.common.equals(isTwoHand, "1")) {//二手物品
				list.add("二手");
			}
			tmp = Joiner.on(", ").join(list);
		} catch (Exception e) {
		}
		return tmp;
	}
}
