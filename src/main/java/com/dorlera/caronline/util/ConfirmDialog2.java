package com.dorlera.caronline.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;

/**
 * Message dialog in the schedule style with a confirm and a cancel button (layout scheduledialog).
 * The buttons report to the callback, which closes the dialog itself. DialogUtil and ConfirmDialog
 * are built on this class.
 */
public class ConfirmDialog2 implements View.OnClickListener {

	public interface ConfirmDialogCallback {
		void onConfirm(Dialog dialog);
		void onCancel(Dialog dialog);
	}

	/** The last dialog shown through these helpers; ConfirmDialog.dismiss() closes it. */
	static Dialog current;

	protected final Dialog dialog;
	private final ConfirmDialogCallback callback;
	private final Button confirmButton;
	private final Button cancelButton;

	public ConfirmDialog2(Context context, String message, ConfirmDialogCallback callback) {
		this(context, R.layout.scheduledialog, R.id.sdialog_title, R.id.sdialog_ok, R.id.sdialog_cancle,
				message, callback);
	}

	/** cancelId 0 means the layout has no cancel button. */
	ConfirmDialog2(Context context, int layout, int messageId, int confirmId, int cancelId, String message,
			ConfirmDialogCallback callback) {
		this.callback = callback;
		dialog = new Dialog(context, R.style.scheduleDialog);
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(messageId)).setText(message);
		confirmButton = (Button) dialog.findViewById(confirmId);
		confirmButton.setOnClickListener(this);
		cancelButton = cancelId == 0 ? null : (Button) dialog.findViewById(cancelId);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setCancelable(Boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void show() {
		current = dialog;
		dialog.show();
	}

	public void showDialog() {
		show();
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			callback.onConfirm(dialog);
		} else {
			callback.onCancel(dialog);
		}
	}
}
