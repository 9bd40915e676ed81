/*
 * Holds one page of list entries. getList parses the list JSON string into Waster objects, or
 * returns null when it is empty.
 */
package com.telnotix.fine.bean;

import genius.android.SB;
import genius.android.json.JsonUtils;

import java.util.List;

public class WasterWrapper extends BaseBean {
	
	
	
	public String currPage;
	public String list;
	public String nextPageFlag;
	
	public List<Waster> getList() {
		return SB.common.isNotEmpty(list) ? JsonUtils.getBeanListFromItemListJson(list,Waster.class) : null;
	}
	
	
}
