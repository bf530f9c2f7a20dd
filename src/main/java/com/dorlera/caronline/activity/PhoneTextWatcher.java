/*
 * Enables the code field only while the phone field holds at least 11 characters after trimming,
 * and checks again after every edit.
 */
package com.dorlera.caronline.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
	final CarWashRegistActivity activity;

	PhoneTextWatcher(CarWashRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only outer spaces are trimmed, so " 1380000000 " counts 10 and stays disabled, while any
		// 11 characters enable it.
		if (activity.phoneEdit != null
				&& activity.phoneEdit.getText().toString().trim().length() >= 11) {
			activity.codeEdit.setEnabled(true);
		} else {
			activity.codeEdit.setEnabled(false);
		}
	}
}
