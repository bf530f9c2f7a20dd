/*
 * Finishes the certification screen with result code 6 once an upload reports true. A false result
 * turns autoUpload off, reshows the image dialog and logs an "upload_error" event.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

class CertUploadCallback implements BaseAsyncTask.ResultListener {
	final CertProcessActivity activity;

	CertUploadCallback(CertProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String result) {
	}

	@Override
	public void onResult(Object result, Boolean success, String flag) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		// A failed call only dismisses the progress dialog, and the result is cast and unboxed
		// only when the call succeeded.
		if (success) {
			boolean uploaded = (Boolean) result;
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
 
			 if (uploaded) {
			 activity.setResult(6);
			 activity.finish();
			 } else {
			 activity.autoUpload = false;
			 activity.imageDialog.show();
			 activity.onUmengEvent("upload_error");
			 }
		}
	}
}
