/*
 * Turns a finished SBRequest reply into a typed result for an HttpCallback, and forwards start,
 * progress, cookie and offline events when a callback exists. The body goes from XML to JSON via
 * XmlBreaker. Then the status is checked and the first field other than status and message is
 * converted by clazz. Boolean needs only the status, String gets the raw text, and other types are
 * parsed with JsonUtils.
 */
package com.telnotix.fine.http;

import genius.android.gc.GCUtils;
import genius.android.http.HttpCallback;
import genius.android.http.SBRequest;
import genius.android.json.JsonUtils;
import genius.android.log.SBLog;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 用于统一解析标准返回值数据（先把xml转成json）
 * {
 * 		status: 1表示成功
 * 		message: 成功消息或者错误消息
 * 		dataValue: json字符串
 * }
 * 
 * @param <T>
 */
public class MyHttpCallbackAdapter<T> implements SBRequest.NetAccessListener {

	private static final String CODE = "status";
	private static final String MSG = "message";
	private static final String RESULT = "dataValue";
	private static final int OK = 1;
	
	protected HttpCallback<T> callback;
	protected Class<?> clazz;
	
	public MyHttpCallbackAdapter(HttpCallback<T> callback, Class<?> clazz){
		this.callback = callback;
		this.clazz = clazz;
	}
	
	@Override
	public void onNetOff() {
		if(callback != null){
			callback.onOffline();
		}
		
	}

	@Override
	public boolean onRequestStart(String flag) {
		// The callback's onStart value is returned to the request; with no callback the method
		// returns true.
		return callback != null ? callback.onStart(): true;
	}

	@Override
	public void onDoing(int current, int total) {
		if(callback != null){
			callback.onDoing(current, total);
		}
	}

	@Override
	public void cookieComming(String cookie) {
		if(callback != null){
			callback.onCookieComming(cookie);
		}
	}

	@Override
	public void onRequestFinished(boolean success, String object, String error, String flag) {
		SBLog.debug("\n\n----" + flag + "----\n" + object + "\n\n");

		// With no callback nothing below runs, not even the recycle call.
		if (callback != null) {
			if (success) {
				
				//1>
				//xml转json
				
				String json;
				try{
					// A conversion failure is reported through onFail and ends handling before the
					// JSON step.
					json = XmlBreaker.xmlToJson(object);
				}catch(Exception e){
					e.printStackTrace();
					if(callback != null){
						callback.onFail("xml解析，第一步失败！");
					}
					return;
				}
				SBLog.debug("\n\n----" + flag + "----\n" + json + "\n\n");
				
				//2>
				//json串
				
				//如果你传Boolean.class，默认只要返回code是ok，就解析为true
				//如果你传String.class，就直接把结果字段的字符串返回
				//如果你传其他，就把结果字段按clazz解析
				
				try{
					JSONObject jo = new JSONObject(json);
					
					if(jo.has(CODE)){
						// getInt also accepts a numeric string, so both 1 and "1" count as
						// success.
						int code = jo.getInt(CODE);
						if(code == OK){
							//---对于code = OK，要分两种情况，i>是查询一个信息，ii>是没有返回，只用结果状态
							if(clazz == Boolean.class){
								//只需要成功不成功结果，直接返回true
								callback.onSuccess((T)new Boolean(true));
								return;
							}
							
							//要取值的，指定表示要取值的字段名：取第一个不是status和message的字段
							String keyResult = "";	
							// Takes the first key, in jo.keys() order, that is neither status nor
							// message. For {"status":1,"message":"ok","dataValue":{"id":"5"}} that
							// key is dataValue.
							Iterator<?> it = jo.keys();
							while(it.hasNext()){	
								String key = it.next().toString();
								if(!key.equals(CODE) && !key.equals(MSG)){
									keyResult = key;
									break;
								}
							}
							
							if(keyResult.equals("")){
								callback.onFail("返回的json串中code表示成功，但没相应的result字段！");
								
							}else{
								// getString returns a nested object or array as its JSON text, so
								// res then begins with { or [.
								String res = jo.getString(keyResult);   //得到名字为keyResult的key对象对应的value的字符串形式
								
								if(res.equals("")){
									
									if(clazz == Boolean.class){
										callback.onSuccess((T)new Boolean(true));
										return;
									}
									
									//返回了一个空串！
									//有时候，code是ok，但没有给result
									callback.onFail(
											keyResult + "的值为空字符串，表示想要的是Boolean值，但期望的返回似乎并不是Boolean类型！");
									
								}else{
									

									
									if(clazz == String.class){
										//如果是字符串，直接返回
										if(res.startsWith("{")){
											//-----如果是json串，直接拿到字符串
											callback.onSuccess((T)res);
										}else{
											//----其他字符串也直接拿到字符串
											callback.onSuccess((T)res);
										}
										return;
										
									}else{
										
										//---如果期望是其他类型
										if(res.equals("[]") || res.equals("{}")){
											//1>返回了空列表
											//{"moments": []}
											callback.onSuccess(null);
											
											//2>返回了空对象
											//{"result":{}}
											return;
											
										}else{
											// Empty [] and {} have already been answered with
											// null. A non-empty object becomes one clazz bean; an
											// array becomes a JsonUtils.getBeanList result cast to
											// T, so T must match.
											if(res.startsWith("{")){
												callback.onSuccess((T)JsonUtils.getBean(res, clazz));
											}else if(res.startsWith("[")){
												callback.onSuccess((T)JsonUtils.getBeanList(res, clazz));
											}else{
												callback.onFail(keyResult + "的值不是json对象或数组，无法解析为" + clazz.getSimpleName() + "！");
											}
										}
										
									}
								}
								
							}
							
						}else{
							//---code是失败，解析出错误信息返回
							if(jo.has(MSG)){
								// A failing status with no message field, or a reply with no
								// status at all, reaches no callback.
								if(callback != null){
									callback.onFail(jo.getString(MSG));
								}
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
	        		if(callback != null){
	        			callback.onFail(e.getMessage());
	        		}
					
				}
				
			} else {
				if (callback != null) {
					// Transport failures go to onConnectWrong with the request's error text, not
					// to onFail.
					callback.onConnectWrong(error);
				}

			}

			// Reached only when no branch above returned early.
			GCUtils.recycle(object);
		}
	}
}
