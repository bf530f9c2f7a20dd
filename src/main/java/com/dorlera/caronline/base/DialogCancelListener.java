/*
 * Click handler that cancels the dialog it was built with; onClick does not use the stored
 * activity.
 */
package com.dorlera.caronline.base;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	final BaseActivity activity;
	final Dialog dialog;

	DialogCancelListener(BaseActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
