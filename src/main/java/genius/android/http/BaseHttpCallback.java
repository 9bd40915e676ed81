/*
 * An HttpCallback base that turns the four outcome callbacks into one onFinish call, mapping the
 * offline, failed and connection-error cases to HttpProblem values. An optional Dialog is shown
 * from onStart with the given cancelable flag and dismissed before onFinish on every outcome.
 * onStart always returns true, so it never stops a request.
 */
package genius.android.http;

import android.app.Dialog;

/**
 * 把HttpCallback的各种结果归到一个onFinish里。
 * 传了loadingDialog的话，请求开始时显示它，结束时关掉它。
 */
public abstract class BaseHttpCallback<T> implements HttpCallback<T> {

	private Dialog loadingDialog;
	/**
	 * True unless the three-argument constructor sets it.
	 */
	private boolean cancelable = true;

	public BaseHttpCallback() {
	}

	public BaseHttpCallback(Dialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public BaseHttpCallback(Dialog loadingDialog, boolean cancelable) {
		this.loadingDialog = loadingDialog;
		this.cancelable = cancelable;
	}

	/**
	 * isSuccess为true时problem和errorInfo为null
	 */
	public abstract void onFinish(boolean isSuccess, HttpProblem problem, T t, String errorInfo);

	@Override
	public boolean onStart() {
		if (loadingDialog != null) {
			loadingDialog.setCancelable(cancelable);
			loadingDialog.show();
		}
		return true;
	}

	@Override
	public void onDoing(int current, int total) {
	}

	@Override
	public void onCookieComming(String cookie) {
	}

	@Override
	public void onOffline() {
		dismissDialog();
		onFinish(false, HttpProblem.OFFLINE, null, "没有网络连接");
	}

	@Override
	public void onSuccess(T t) {
		dismissDialog();
		onFinish(true, null, t, null);
	}

	@Override
	public void onFail(String errorInfo) {
		dismissDialog();
		onFinish(false, HttpProblem.DATA_ERROR, null, errorInfo);
	}

	@Override
	public void onConnectWrong(String error) {
		dismissDialog();
		onFinish(false, HttpProblem.SERVER_ERROR, null, error);
	}

	private void dismissDialog() {
		// The isShowing check makes this a no-op when the dialog is already closed, e.g. after a
		// user cancels it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
