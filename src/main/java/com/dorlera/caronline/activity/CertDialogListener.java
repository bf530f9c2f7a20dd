/*
 * Chooses the action for the registration dialog's confirm button. With autoUpload off and an
 * image id set, it fetches info or verifies the image, depending on the "issaveupai" extra;
 * otherwise it uploads again. Cancel closes the screen.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.view.RegistrationDialog;

class CertDialogListener implements RegistrationDialog.RegistrationDialogListener {
	final CertProcessActivity activity;

	CertDialogListener(CertProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (!activity.autoUpload && AppUtils.isNotEmpty(activity.imageId)) {
			if (activity.intent.getBooleanExtra("issaveupai", false)) {
				activity.fetchInfo();
			} else {
				activity.verifyImage();
			}
		} else {
			activity.upload();
		}
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
