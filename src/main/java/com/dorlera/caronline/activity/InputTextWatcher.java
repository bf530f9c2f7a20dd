package com.dorlera.caronline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button of the chat screen only while the input holds text.
 */
class InputTextWatcher implements TextWatcher {

	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.sendButton.setEnabled(s.toString().trim().length() > 0);
	}
}
