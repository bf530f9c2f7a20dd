/*
 * Reacts to the registration dialog's buttons: cancel opens RegistrationActivity with no extras,
 * while confirm does nothing.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.view.RegistrationDialog;

class RegistrationDialogListener implements RegistrationDialog.RegistrationDialogListener {

	final MyMainActivity activity;

	RegistrationDialogListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		activity.startActivityWithAnim(RegistrationActivity.class, null);
	}

}
