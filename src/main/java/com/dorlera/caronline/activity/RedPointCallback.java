/*
 * Shows the main screen's red dot when a successful result count is above zero and hides it
 * otherwise; a failed result leaves the dot unchanged.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.base.BaseAsyncTask;

class RedPointCallback implements BaseAsyncTask.ResultListener {

	final MyMainActivity activity;

	RedPointCallback(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {

	}

	@Override
	public void onResult(Object result, Boolean success, String msg) {
		if (success) {

			int count = (Integer) result;
			if (count > 0)
				activity.redPointImage.setVisibility(View.VISIBLE);
			else
				activity.redPointImage.setVisibility(View.GONE);
		}
	}

}
