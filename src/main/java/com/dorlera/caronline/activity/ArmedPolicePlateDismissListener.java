/*
 * Dialog button handler that closes the dialog it belongs to, whichever button was pressed.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

class ArmedPolicePlateDismissListener implements DialogInterface.OnClickListener {
	final PlateInputWatcher owner;
	ArmedPolicePlateDismissListener(PlateInputWatcher owner) {this.owner = owner;}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
