/*
 * Fakes a load: doInBackground sleeps two seconds and returns null. onPostExecute then dismisses
 * the LoadingDialog in its field and resets its builder, so set that field before executing.
 */
package com.selvenor.widget;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * 等待框的模拟加载任务
 */
class LoadingTask extends AsyncTask<String, Void, Long> {

	LoadingDialog dialog;

	/**
	 * 模拟耗时操作
	 */
	protected Long simulateWork(String... params) {
		//等待2秒
		SystemClock.sleep(2000);
		return null;
	}

	/**
	 * 加载完成回调
	 */
	protected void finishLoading(Long result) {
		super.onPostExecute(result);
		dialog.dismiss();
		dialog.resetBuilder();
	}

	@Override
	protected Long doInBackground(String... params) {
		return simulateWork(params);
	}

	@Override
	protected void onPostExecute(Long result) {
		finishLoading(result);
	}
}
