/*
 * Dialog button handler that closes the invalid-plate warning shown by LicenseNumConfirmListener.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

class WarningDismissListener implements DialogInterface.OnClickListener {
	final LicenseNumConfirmListener owner;
	WarningDismissListener(LicenseNumConfirmListener owner) {this.owner = owner;}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
