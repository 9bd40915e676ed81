/*
 * Declares the stages of one request that a caller is told about: a veto before sending, progress,
 * a received cookie, and outcomes for offline, success, a refused reply and connection errors.
 */
package genius.android.http;

/**
 * 一次请求的各个阶段的回调
 */
public interface HttpCallback<T> {

	/** 请求开始前调用，返回false则不发请求 */
	boolean onStart();

	void onDoing(int current, int total);

	void onCookieComming(String cookie);

	/** 没有网络 */
	void onOffline();

	void onSuccess(T t);

	/** 服务器拒绝了请求，或者返回的数据不对 */
	void onFail(String errorInfo);

	/** 连接出错，服务器没有回答 */
	void onConnectWrong(String error);
}
