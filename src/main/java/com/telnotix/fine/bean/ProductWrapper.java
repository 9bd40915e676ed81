/*
 * Holds one page of products. getProducts parses the goodsInf JSON string into Product objects, or
 * returns null when it is empty.
 */
package com.telnotix.fine.bean;

import genius.android.SB;
import genius.android.json.JsonUtils;

import java.util.List;

public class ProductWrapper extends BaseBean {
	public String currPage;
	public String goodsInf;
	public String nextPageFlag;
	
	
	
	
	public List<Product> getProducts() {
		return SB.common.isNotEmpty(goodsInf) ? JsonUtils.getBeanListFromItemListJson(goodsInf, Product.class) : null;
	}
	
	
	
	
	
	
}
