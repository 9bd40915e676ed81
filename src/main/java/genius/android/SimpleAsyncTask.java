/*
 * go() starts a new AsyncTask that runs onRunning on a background thread and then onFinish on the
 * main thread. Calling go() twice runs both methods twice.
 */
package genius.android;

import android.os.AsyncTask;

/**
 * onRunning在后台线程执行，执行完在主线程回调onFinish，调用go()开始
 */
public abstract class SimpleAsyncTask {

	protected abstract void onRunning();

	protected abstract void onFinish();

	public void go() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				onRunning();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				onFinish();
			}
		}.execute();
	}
}
