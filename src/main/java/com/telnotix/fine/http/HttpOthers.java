/*
 * Sends notice, QR, feedback and address requests through Httper.newRequest, each wrapped in a
 * MyHttpCallbackAdapter typed to the expected reply. Most methods read the user id from
 * UserInfo.currentUser() when called. checkNotices sends only a timestamp from
 * Config.getTimestamp.
 */
package com.telnotix.fine.http;

import com.telnotix.fine.Config;
import com.telnotix.fine.bean.QrResponse;
import com.telnotix.fine.bean.UserInfo;

import genius.android.http.BaseHttpCallback;

public class HttpOthers {

	public static void getNotices(String tag, BaseHttpCallback<Boolean> callback) {
		// Sent as GET. With Boolean.class the caller learns only whether the status was 1, not the
		// notice data itself.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/subdistrict/queryNotice.do")//
				.method("get")//
				.param("tradeId", "queryNotice")//
				.param("userId", UserInfo.currentUser().userId)//
				.callback(new MyHttpCallbackAdapter<Boolean>(callback, Boolean.class))//
				.go();//
	}

	// 检查新通知
	public static void checkNotices(String tag, BaseHttpCallback<String> callback) {
		// String.class makes the adapter hand back the first data field's text unparsed, so the
		// caller decides how to read it.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/subdistrict/queryNewNotice.do")//
				.method("post")//
				.param("tradeId", "queryNewNotice")//
				.param("date", Config.getTimestamp())//
				.callback(new MyHttpCallbackAdapter<String>(callback, String.class))//
				.go();//
	}

	// 扫描二维码
	public static void qrCode(String tag, String qrCodeId, BaseHttpCallback<QrResponse> callback) {
		// The reply's data field becomes a QrResponse when it is a non-empty JSON object. An empty
		// {} reaches the callback as null.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/qrCode/qrCodeGetBonus.do")//
				.method("post")//
				.param("tradeId", "qrCodeGetBonus")//
				.param("qrCodeId", qrCodeId)//
				.param("userId", UserInfo.currentUser().userId)//
				.callback(new MyHttpCallbackAdapter<QrResponse>(callback, QrResponse.class))//
				.go();//
	}

	// feedback 意见反馈
	public static void feedback(String tag, String msg, String mobile, String name, BaseHttpCallback<Boolean> callback) {
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/setting/feedBack.do")//
				.method("post")//
				.param("tradeId", "feedBack")//
				.param("message", msg)//
				.param("mobile", mobile)//
				.param("name", name)//
				.param("userId", UserInfo.currentUser().userId)//
				.callback(new MyHttpCallbackAdapter<Boolean>(callback, Boolean.class))//
				.go();//
	}

	public static void submitAddress(String tag, BaseHttpCallback<Boolean> callback) {
		UserInfo u = UserInfo.currentUser();
		// Only userId comes from the current user. The branch, street, coordinate and region
		// fields are fixed literals, so every call posts the same address.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/address/addAddress.do")//
				.method("post")//
				.param("tradeId", "addAddress")//
				.param("userId", u.userId)//
				.param("branchId", "110112")//
				.param("branchName", "aaaaaaaaaaaaaa")//
				.param("govName", "vvvvvvvvvvvvvvvv")//
				.param("streetName", "xxxxxxxxxxx")//
				.param("locationName", "rrrrrrrrrrrrrrrr")//
				.param("addressDesc", "43.14")//
				.param("x", "39.900000")//
				.param("y", "116.400000")//
				.param("province", "北京")//
				.param("district", "示范路")//
				.param("city", "北京")//
				.callback(new MyHttpCallbackAdapter<Boolean>(callback, Boolean.class))//
				.go();//
	}

}
