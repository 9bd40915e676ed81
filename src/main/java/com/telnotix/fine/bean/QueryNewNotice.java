/*
 * fastjson maps the JSON key new, a Java keyword, onto count.
 */
package com.telnotix.fine.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class QueryNewNotice extends BaseBean {
	@JSONField(name="new")
	public int count;
}
