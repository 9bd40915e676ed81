/*
 * A fluent description of one HTTP request, plus the gate that sends it. The setters fill in
 * worker, flag, url, method, ordered params and listener. go() checks connectivity with
 * SB.context, lets the listener veto through onRequestStart, and only then passes the request to
 * the worker, which reads it back through the getters. The worker must be set before go() runs on
 * a connected device, since it is called without a check.
 */
package genius.android.http;

import genius.android.SB;
import genius.android.http.utils.NetUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个网络请求：
 * SBRequest.newInstance().worker(w).flag("登录").url(url).method("post").param("k", "v").callback(listener).go();
 * 参数的值是String或File，有File时按multipart上传
 */
public class SBRequest {

	/**
	 * 请求过程的监听
	 */
	public interface NetAccessListener {
		/** 没有网络，请求没发出去 */
		void onNetOff();

		/** 请求发出前调用，返回false则不发 */
		boolean onRequestStart(String flag);

		void onDoing(int current, int total);

		void cookieComming(String cookie);

		/** 成功时object是返回的内容，失败时error是出错信息 */
		void onRequestFinished(boolean success, String object, String error, String flag);
	}

	private HttpWorker worker;
	private String flag = "";
	private String url;
	private String method = "get";
	/**
	 * LinkedHashMap keeps insertion order; putting the same key again replaces its value but keeps
	 * its first position.
	 */
	private Map<String, Object> params = new LinkedHashMap<String, Object>();
	private NetAccessListener callback;

	public static SBRequest newInstance() {
		return new SBRequest();
	}

	public SBRequest worker(HttpWorker worker) {
		this.worker = worker;
		return this;
	}

	/** 请求的标记，回调时原样带回 */
	public SBRequest flag(String flag) {
		this.flag = flag;
		return this;
	}

	public SBRequest url(String url) {
		this.url = url;
		return this;
	}

	/** "get"或"post" */
	public SBRequest method(String method) {
		this.method = method;
		return this;
	}

	public SBRequest param(String key, String value) {
		params.put(key, value);
		return this;
	}

	public SBRequest param(String key, File file) {
		params.put(key, file);
		return this;
	}

	public SBRequest callback(NetAccessListener callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * 没网时回调onNetOff；否则onRequestStart同意后交给worker去发
	 */
	public void go() {
		// When offline, onNetOff is the only callback, and onRequestStart is not called.
		if (!NetUtils.isConnected(SB.context)) {
			if (callback != null) {
				callback.onNetOff();
			}
			return;
		}
		// With no listener, the request is sent without a start check.
		if (callback != null && !callback.onRequestStart(flag)) {
			return;
		}
		worker.doRequest(this);
	}

	public String getFlag() {
		return flag;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	/** 按加入顺序，值是String或File */
	public Map<String, Object> getParams() {
		// The live map is returned, so changes made through it affect this request.
		return params;
	}

	public NetAccessListener getCallback() {
		return callback;
	}
}
