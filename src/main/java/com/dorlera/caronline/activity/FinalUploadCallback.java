/*
 * Handles the final certification upload. Success shows a toast and finishes with result code 6.
 * Failure turns autoUpload off, reshows the image dialog and logs an "upload_error" event.
 */
package com.dorlera.caronline.activity;

import android.util.Log;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class FinalUploadCallback implements BaseAsyncTask.ResultListener {
	final CertProcessActivity activity;

	FinalUploadCallback(CertProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String result) {
	}

	@Override
	public void onResult(Object result, Boolean success, String flag) {
		Log.d("result", "9");

		// The progress dialog is dismissed before either outcome is handled.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (success) {
			AppUtils.showToast(activity.context,
					activity.getString(R.string.image_upload_success));
			activity.setResult(6);
			activity.finish();
		} else {
			activity.autoUpload = false;
			activity.imageDialog.show();
			activity.onUmengEvent("upload_error");
		}
	}
}
