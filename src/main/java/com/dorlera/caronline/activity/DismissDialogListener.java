/*
 * Dialog button listener that closes the dialog whose button was pressed, whatever button it was.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PlateInputWatcher watcher;

	DismissDialogListener(PlateInputWatcher listener) {
		watcher = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
