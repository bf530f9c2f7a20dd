/*
 * Resends the message held by its click listener through the chat activity once the user confirms
 * the dialog.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.util.ConfirmDialog;

class ResendConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final ResendClickListener owner;

	ResendConfirmCallback(ResendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.adapter.chatActivity.sendMessage(owner.message);
	}
}
