/*
 * Drives the recycling-order flow: list nearby recyclers, fetch one recycler's details, place an
 * order with a chosen Waster, then list, inspect, rate or cancel orders. Every method builds its
 * request from Httper.newRequest and reports through a MyHttpCallbackAdapter for the named result
 * type. Listing, ordering and order listing read the user id from UserInfo.currentUser() at call
 * time.
 */
package com.telnotix.fine.http;

import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.bean.Waster;
import com.telnotix.fine.bean.WasterDetail;
import com.telnotix.fine.bean.WasterOrderDetail;
import com.telnotix.fine.bean.WasterOrderWrapper;
import com.telnotix.fine.bean.WasterWrapper;

import genius.android.SB;
import genius.android.http.BaseHttpCallback;

public class HttpWaster {
	
	public static void getWasterList(String tag, String defAddressId, double lat, double lnt, int pageNow, BaseHttpCallback<WasterWrapper> callback){
		// The coordinates become text by string concatenation, so 39.9 is sent as "39.9"; lnt goes
		// out under the field name lng. pageNow 2 is sent as currPage "2".
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/order/queryRecycle.do")//
				.method("post")//
				.param("tradeId", "queryRecycleV2")//
				.param("userId", UserInfo.currentUser().userId)//
				.param("defAddressId", defAddressId)//
				.param("lng", lnt + "")//
				.param("lat", lat + "")//
				.param("currPage", pageNow + "")//
				.callback(new MyHttpCallbackAdapter<WasterWrapper>(callback, WasterWrapper.class))//
				.go();//
	}
	
	//获取回收员详情
	public static void getWasterDetail(String tag, String recMobile, BaseHttpCallback<WasterDetail> callback){
		// Looks up a recycler by mobile number alone; no user id is sent.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/order/queryRecycleDet.do")//
				.method("post")//
				.param("tradeId", "queryRecycleDetV2")//
				.param("recMobile", recMobile)//
				.callback(new MyHttpCallbackAdapter<WasterDetail>(callback, WasterDetail.class))//
				.go();//
	}
	
	//提交订单
	public static void submitOrder(String tag, String addressId, String mobile, String doorDate, String doorTime, String ps, Waster w, BaseHttpCallback<WasterDetail> callback){
		UserInfo u = UserInfo.currentUser();
		// recSex is forwarded only when it is exactly 男 or 女. Null, empty or any other value, e.g.
		// "未知", falls back to 男.
		String sex = "男";
		if(!SB.common.isEmpty(w.recSex) && (w.recSex.equals("男") || w.recSex.equals("女"))){
			sex = w.recSex;
		}
		// The recycler fields come from w, which must not be null. Address, phone, date, time and
		// remark are sent as given, with ps going out as remarkInf.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/order/generalOrder.do")//
				.method("post")//
				.param("tradeId", "generalOrderV2")//
				.param("userId", u.userId)//
				.param("orderAdd", addressId)//
				.param("userPho", mobile)//
				.param("doorDate", doorDate)//
				.param("doorTime", doorTime)//
				.param("remarkInf", ps)//
				.param("recMobile", w.recMobile)//
				.param("recName", w.recName)//
				.param("recSex", sex)//
				.param("recAddrId", w.recAddrId)//
				.callback(new MyHttpCallbackAdapter<WasterDetail>(callback, WasterDetail.class))//
				.go();//
	}
	
	//获取所有进行中或已完成订单 orderType 1已完成 0未完成
	public static void getWasterOrderList(String tag, boolean needFinishedList, int pageNow, BaseHttpCallback<WasterOrderWrapper> callback){
		
		// This listing is sent as GET, and pageNow is turned into text the same way as in
		// getWasterList.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/order/queryOrders.do")//
				.method("get")//
				.param("tradeId", "queryOrdersV2")//
				.param("userId", UserInfo.currentUser().userId)//
				.param("orderType", needFinishedList ? "1" : "0")//
				.param("currPage", pageNow + "")//
				.callback(new MyHttpCallbackAdapter<WasterOrderWrapper>(callback, WasterOrderWrapper.class))//
				.go();//
		
	}
	
	//订单详情
	public static void getWasterOrderDetail(String tag, String orderId, BaseHttpCallback<WasterOrderDetail> callback){
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/order/queryOrdersDet.do")//
				.method("post")//
				.param("tradeId", "queryOrdersDet")//
				.param("orderId", orderId)//
				.callback(new MyHttpCallbackAdapter<WasterOrderDetail>(callback, WasterOrderDetail.class))//
				.go();//
	}
	
	//订单评价
	public static void commentOrder(String tag, String orderId, boolean isGood, BaseHttpCallback<Boolean> callback){
		// isGood true sends comment "1" and false sends "-1"; there is no neutral value.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/order/OrderComment.do")//
				.method("post")//
				.param("tradeId", "OrderComment")//
				.param("orderId", orderId)//
				.param("comment", isGood ? "1" : "-1")//
				.callback(new MyHttpCallbackAdapter<Boolean>(callback, Boolean.class))//
				.go();//
	}
	
	//我不回收了
	public static void quitOrder(String tag, String orderId, BaseHttpCallback<WasterOrderDetail> callback){
		// The reply is parsed as a WasterOrderDetail when its data field is a non-empty JSON
		// object.
		Httper.newRequest()//
				.flag(tag)//
				.url("http://203.0.113.10:8090/mei/order/cancleOrder.do")//
				.method("post")//
				.param("tradeId", "cancleOrder")//
				.param("orderId", orderId)//
				.callback(new MyHttpCallbackAdapter<WasterOrderDetail>(callback, WasterOrderDetail.class))//
				.go();//
	}
	
}
