/*
 * Requests product pages, exchanges and exchange history. Each goes through MyHttpCallbackAdapter,
 * so the reply's data field is parsed into the bean class given there.
 */
package com.telnotix.fine.http;

import com.telnotix.fine.bean.BonusRecordWrapper;
import com.telnotix.fine.bean.ProductWrapper;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.ui.shopping.OrderActivity;

import genius.android.http.BaseHttpCallback;

public class HttpShopping {

	// 获取商品
	public static void getProducts(String tag, String currPage, BaseHttpCallback<ProductWrapper> callback) {
		// currPage is passed through as given. A reply whose data field is an empty list or object
		// reaches the callback as null, so callers must handle a null ProductWrapper.
		Httper.newRequest().flag(tag).url("http://203.0.113.10:8090/mei/bonus/goodsInf.do")//
				.method("post")//
				.param("tradeId", "goodsInf")//
				.param("currPage", currPage)//
				.callback(new MyHttpCallbackAdapter<ProductWrapper>(callback, ProductWrapper.class))//
				.go();//
	}

	// 兑换
	public static void buy(String tag, String picId, String consigneeMobile, String number, BaseHttpCallback<OrderActivity.ShoppingResult> callback) {
		// number is sent under the field name num. The reply is parsed into the nested type
		// OrderActivity.ShoppingResult.
		Httper.newRequest().flag(tag).url("http://203.0.113.10:8090/mei/bonus/exchangeGoods.do")//
				.method("post")//
				.param("tradeId", "exchangeGoods")//
				.param("userId", UserInfo.currentUser().userId)//
				.param("picId", picId)//
				.param("consigneeMobile", consigneeMobile)//
				.param("num", number)//
				.callback(new MyHttpCallbackAdapter<OrderActivity.ShoppingResult>(callback, OrderActivity.ShoppingResult.class))//
				.go();//
	}

	// 兑换记录
	public static void getBonusHistory(String tag, String currPage, BaseHttpCallback<BonusRecordWrapper> callback) {
		// Pages the current user's exchange records by currPage.
		Httper.newRequest().flag(tag).url("http://203.0.113.10:8090/mei/bonus/exchangeRecord.do")//
				.method("post")//
				.param("tradeId", "exchangeRecord")//
				.param("userId", UserInfo.currentUser().userId)//
				.param("currPage", currPage)//
				.callback(new MyHttpCallbackAdapter<BonusRecordWrapper>(callback, BonusRecordWrapper.class))//
				.go();//
	}

}
