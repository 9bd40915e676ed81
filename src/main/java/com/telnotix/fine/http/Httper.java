/*
 * Supplies the request template used by every Http* class, plus two helpers that turn an
 * HttpProblem into a long toast. newRequest attaches the shared worker and fixed device and client
 * fields. Callers add their own params and callback before go().
 */
package com.telnotix.fine.http;

import com.weldatia.widget.utils.SBToast;

import genius.android.SB;
import genius.android.http.HttpProblem;
import genius.android.http.HttpWorkerUseVolley;
import genius.android.http.SBRequest;

public class Httper {
	
	//你访问网络，首先就是要弄个Worker，即网络访问的运作方式，请看SBRequest
	//默认情况下，我们用这种Worker，Worker就是访问网络的方式，一个接口而已
	//这个Worker，默认是个单例
	
	private static HttpWorkerUseVolley worker;
	/**
	 * The worker is created on first use, and that same instance is returned to every later
	 * request.
	 */
	private static HttpWorkerUseVolley getWorker(){
		if(worker == null){
			worker = new HttpWorkerUseVolley();
		}
		return worker;
	}
	
	//默认情况下，新建请求给人家工人处理，相当于模板，这个模板方便我们把一个请求必须的参数全加上
	//默认是没有callback的
	public static SBRequest newRequest(){
		return SBRequest.newInstance()//
				.worker(getWorker())//
				.param("phoneOS", "2")//
				.param("phoneOSVer", "4.3")//
				.param("phoneCo", "Coolpad")//
				.param("phoneModel", "Coolpad+Y60-C1")//
				.param("imsi", "000000000000000")//
				.param("imei", "000000000000000")//
				.param("clientVersion", "1.0.1")//
				.param("commType", "1");//
	}
	
	//请使用这个方法，显示出错的信息，请不要绕过callback，自己处理
	public static void showErrorAloud(HttpProblem problem, String errorInfo){
		// OFFLINE and SERVER_ERROR show the same retry text, and anything unmatched shows an
		// unknown-error text. DATA_ERROR shows errorInfo itself, so errorInfo must be non-null for
		// that case.
		if(problem == HttpProblem.OFFLINE){
			SBToast.toastLong(SB.context, "网络不给力，请重试...");
		}else if(problem == HttpProblem.DATA_ERROR){
			if(errorInfo.contains("验证码输入不正确")){
				SBToast.toastLong(SB.context, errorInfo);
			}else{
				SBToast.toastLong(SB.context, errorInfo);
			}
		}else if(problem == HttpProblem.SERVER_ERROR){
			SBToast.toastLong(SB.context, "网络不给力，请重试...");
		}else{
			SBToast.toastLong(SB.context, "未知错误");
		}
	}
	
	public static void showFriendlyErrorAloud(HttpProblem problem, String errorInfo, String friendlyNotify){
		// Only OFFLINE gets a fixed no-connection text; every other problem shows friendlyNotify.
		if(problem == HttpProblem.OFFLINE){
			SBToast.toastLong(SB.context, "没有网络连接...");
		}else if(problem == HttpProblem.DATA_ERROR){
			SBToast.toastLong(SB.context, friendlyNotify);
		}else if(problem == HttpProblem.SERVER_ERROR){
			SBToast.toastLong(SB.context, friendlyNotify);
		}else{
			SBToast.toastLong(SB.context, friendlyNotify);
		}
	}
	
}
