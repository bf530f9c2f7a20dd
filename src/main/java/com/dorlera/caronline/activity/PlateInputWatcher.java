/*
 * Limits the length of a plate-number field while the user types. After each edit,
 * afterTextChanged checks the whole text. More than 7 characters is too long, unless the text
 * starts with "WJ" in any letter case, which raises the limit to 10. Going over removes the
 * character before the cursor and shows a one-button warning dialog built on
 * owner.activity.activity.
 */
package com.dorlera.caronline.activity;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class PlateInputWatcher implements TextWatcher {
	final PlateNumberClickListener owner;
	final EditText plateText;
	final AlertDialog.Builder builder;

	PlateInputWatcher(PlateNumberClickListener listener, EditText editor, AlertDialog.Builder dialog) {
		owner = listener;
		plateText = editor;
		builder = dialog;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Example: an eighth character typed into a 7-character plate is removed, while "wj12345"
		// may grow to 10 characters. A length above 7 makes substring(0, 2) always valid.
		if (plateText.getText().toString().length() > 7
				&& !plateText.getText().toString().substring(0, 2)
						.toUpperCase().equals("WJ")) {
			// Deleting from the Editable calls afterTextChanged again, and that call then finds
			// the text within the limit.
			s.delete(plateText.getSelectionStart() - 1,
					plateText.getSelectionEnd());

			builder.create().dismiss();
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					owner.activity.activity);

			dialog.setTitle("提示");
			dialog.setMessage("车牌号只能输入7位！");
			dialog.setInverseBackgroundForced(true);
			dialog.setNegativeButton("确定", new DismissDialogListener(this));
			AlertDialog ad = dialog.create();
			ad.show();
		} else

		if (plateText.getText().toString().length() > 10
				&& plateText.getText().toString().substring(0, 2)
						.toUpperCase().equals("WJ")) {

			s.delete(plateText.getSelectionStart() - 1,
					plateText.getSelectionEnd());

			builder.create().dismiss();

			AlertDialog.Builder dialog = new AlertDialog.Builder(
					owner.activity.activity);

			dialog.setTitle("提示");
			dialog.setMessage("武警车牌号只能输入10位！");
			dialog.setInverseBackgroundForced(true);
			dialog.setNegativeButton("确定", new ArmedPolicePlateDismissListener(this));
			AlertDialog ad = dialog.create();
			ad.show();
		}
	}
}
