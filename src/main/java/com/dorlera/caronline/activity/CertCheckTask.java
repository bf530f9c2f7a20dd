/*
 * Background task that uploads an identity-card picture through UserApi, using its first string
 * argument, and returns whether the upload succeeded.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseAsyncTask;

class CertCheckTask extends BaseAsyncTask {
	final CertProcessActivity activity;

	CertCheckTask(CertProcessActivity activity, BaseAsyncTask.ResultListener listener) {
		super(listener);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return checkCertificate((String[]) args);
	}

	protected Boolean checkCertificate(String... args) {
		Boolean success = false;
		UserApi userApi = new UserApi();
		try {
			success = userApi.uploadIdentityCardPic(args[0]);
		} catch (AppException e) {
			e.printStackTrace();
		}

		return success;
	}
}
