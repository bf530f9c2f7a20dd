/*
 * Click handler that opens TakeCertActivity for a result with request code 7 and no extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class CarWashCertifTakeClickListener implements View.OnClickListener {
	final CarWashCertifActivity owner;
	CarWashCertifTakeClickListener(CarWashCertifActivity owner){this.owner=owner;}
	public void onClick(View v) {
		owner.startActivityForResultWithAnim(TakeCertActivity.class, null, 7);
	}
}
