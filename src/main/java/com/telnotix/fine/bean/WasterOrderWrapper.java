/*
 * Holds one page of the user's orders. getList parses the list JSON string into WasterOrder
 * objects, or returns null when it is empty.
 */
package com.telnotix.fine.bean;

import genius.android.SB;
import genius.android.json.JsonUtils;

import java.util.List;

public class WasterOrderWrapper extends BaseBean {
	/**
	 * 用户的订单列表
	 */
	public String currPage;
	public String list;
	public String nextPageFlag;
	
	
	public List<WasterOrder> getList() {
		return SB.common.isNotEmpty(list) ? JsonUtils.getBeanListFromItemListJson(list,WasterOrder.class) : null;
	}
	
}
