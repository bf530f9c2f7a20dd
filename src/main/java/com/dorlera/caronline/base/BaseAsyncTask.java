/*
 * Base for background requests that report to a ResultListener, with a tag that identifies the
 * call. The response field links the two UI-thread hooks: onPreExecute may fill it, and
 * onPostExecute turns it into a toast and a success flag.
 */
package com.dorlera.caronline.base;

import android.os.AsyncTask;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.util.AppUtils;

public abstract class BaseAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	public interface ResultListener {
		void onStart(String tag);
		void onResult(Object result, Boolean success, String tag);
	}

	private String tag = null;
	protected ResultListener listener;
	protected ApiResponse response;

	protected BaseAsyncTask(ResultListener resultListener) {
		this(resultListener, null);
	}

	protected BaseAsyncTask(ResultListener resultListener, String tag) {
		listener = resultListener;
		this.tag = tag;
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}

	@Override
	protected void onPreExecute() {
		if (!AppUtils.isNetworkAvailable(MyApplication.appContext)) {
			// With no network, onStart is skipped, and doInBackground still runs because nothing
			// here cancels the task.
			response = ApiResponse.fromCode(ApiResponse.NO_NETWORK);
		} else if (null != listener) {
			listener.onStart(tag);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (null != response) {
			AppUtils.showToast(MyApplication.appContext,response.getMessage());
		}
		if (null != listener) {
			// A null response counts as success; otherwise only the SUCCESS code does.
			Boolean rst = response == null || response.getCode()==ApiResponse.SUCCESS;
			listener.onResult(result, rst, tag);
		}
	}
}
