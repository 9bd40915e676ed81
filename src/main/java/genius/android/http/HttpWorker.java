/*
 * A one-method interface that SBRequest.go calls to send a request it has already cleared.
 */
package genius.android.http;

/**
 * 真正发请求的工人：把SBRequest发出去，结果回调给它的NetAccessListener
 */
public interface HttpWorker {

	void doRequest(SBRequest request);
}
