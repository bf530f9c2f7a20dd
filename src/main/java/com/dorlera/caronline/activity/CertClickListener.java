/*
 * Closes the certification screen with its exit animation when the bound view is clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class CertClickListener implements View.OnClickListener {
	final CertProcessActivity activity;

	CertClickListener(CertProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim();
	}
}
