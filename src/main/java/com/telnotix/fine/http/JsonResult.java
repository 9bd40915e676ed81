/*
 * Holds the status, message and data triple that replies are expected to carry, and prints itself
 * as JSON via JsonUtils.toJson.
 */
package com.telnotix.fine.http;

import genius.android.json.JsonUtils;

/**
 * 网络模块的返回值模型，约定所有返回值满足这个格式
 */
public class JsonResult {

	//每一个返回值，都必须如此
	//比如：
	//{
	// "status":"1",
	// "message":"xxxxxxxxxxxxxxxxxxxxxxxx",
	// "dataValue":
	//	{
	//	
	//	}
	//}
	public int status;
	public String message;
	public Object dataValue;
	
	public JsonResult(int status, String message, Object dataValue) {
		super();
		this.status = status;
		this.message = message;
		this.dataValue = dataValue;
	}
	
	@Override
	public String toString() {
		
		return JsonUtils.toJson(this);
	}
}
