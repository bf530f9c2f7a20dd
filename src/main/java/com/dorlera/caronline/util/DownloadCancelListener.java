/*
 * Cancel button for the update dialog: it clears the shared downloading flag, closes the dialog,
 * releases DownloadService's resources and stops that service.
 */
package com.dorlera.caronline.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlera.caronline.notif.DownloadService;

final class DownloadCancelListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;

	DownloadCancelListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Clearing the static flag makes UpdateButtonListener start a new download on its next
		// click.
		UpdateDialog.downloading = false;
		dialog.cancel();
		DownloadService.releaseResources();
		Intent i = new Intent(context, DownloadService.class);
		context.stopService(i);
	}
}
