/*
 * Shows a loading dialog when the order query starts and dismisses it on the result. A successful,
 * non-empty list replaces the adapter's data, while an empty or failed result leaves the shown
 * orders unchanged.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.List;

class AllOrderCallback implements BaseAsyncTask.ResultListener {

	final AllOrderActivity activity;

	AllOrderCallback(AllOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {
		activity.progressDialog = AppUtils.showLoadingDialog(activity.activity);
	}

	@Override
	public void onResult(Object result, Boolean success, String msg) {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
		if (success) {
			List objects = (List) result;
			if (objects != null && objects.size()>0) {
				activity.orderAdapter.updateData(objects);
			}
		}
	}

}
