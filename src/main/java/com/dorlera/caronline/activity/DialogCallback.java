/*
 * Confirm listener for the chat screen's confirm dialog; its confirm action does nothing.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.util.ConfirmDialog;

class DialogCallback implements ConfirmDialog.ConfirmDialogListener {
	final ChatActivity activity;

	DialogCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
