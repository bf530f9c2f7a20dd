/*
 * Handles the image upload on the certification screen. onStart shows an uploading progress
 * dialog. onResult builds the image id from a fixed base URL and the returned path, then continues
 * with fetchInfo or verifyImage, depending on the "issaveupai" extra. An empty path or a failed
 * call turns autoUpload on, reshows the image dialog and logs an upload error event.
 */
package com.dorlera.caronline.activity;

import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class ImageUploadCallback implements BaseAsyncTask.ResultListener {
	final CertProcessActivity activity;

	ImageUploadCallback(CertProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String result) {
		activity.progressDialog = AppUtils.createProgressDialog(activity.activity,
				"正在上传图片，请稍候...");
	}

	@Override
	public void onResult(Object result, Boolean success, String flag) {
		if (success) {
			Log.d("result", "5");
			String uploadImagePath = (String) result;
			if (AppUtils.isNotEmpty(uploadImagePath)) {
				Log.d("result", "6");
				// With a user type of 0 or less, the dialog is only dismissed and no further step
				// runs.
				if (MyApplication.getUserType() <= 0) {
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}
				} else {
					// Each branch uses its own base prefix, so the same returned path gives a
					// different image id.
					if (activity.intent.getBooleanExtra("issaveupai", false)) {
						activity.imageId = "http://identitycard.storage.example"
								+ (String) uploadImagePath;
						Log.d("result", "uploadImageUrl=" + activity.imageId);
						Log.d("result", "15");
						activity.fetchInfo();
					} else {
						activity.imageId = "http://certif.storage.example"
								+ (String) uploadImagePath;
						activity.verifyImage();
					}
				}
			} else {
				Log.d("result", "7");

				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.autoUpload = true;
				activity.imageDialog.show();
				activity.onUmengEvent("upyun_upload_error");
			}
		} else {

			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.autoUpload = true;
			activity.imageDialog.show();
			activity.onUmengEvent("upyun_upload_error");
		}
	}
}
