/*
 * A notice dialog built on ConfirmDialog2 with the schedule_twodialog layout: it has a title, a
 * message and one confirm button, and no cancel button because cancelId is 0. A confirm click goes
 * to the DialogConfirmListener with the dialog still open, so the listener must close it. The
 * static helpers start a spinner that ConfirmDialog.dismiss() can close, or delegate to
 * ConfirmDialog.
 */
package com.dorlera.caronline.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.dorlera.caronline.R;

/**
 * Notice dialog with a title, a message and one confirm button (layout schedule_twodialog), plus
 * static shortcuts for a progress dialog and a confirm dialog.
 */
public class DialogUtil extends ConfirmDialog2 {

	/**
	 * Repeats the parent's callback under the same name so DialogUtil users can write it short; it
	 * adds no methods.
	 */
	public interface ConfirmDialogCallback extends ConfirmDialog2.ConfirmDialogCallback {
	}

	public interface DialogConfirmListener {
		void onDialogConfirm(Dialog dialog);
	}

	public DialogUtil(Context context, String message, DialogConfirmListener listener) {
		super(context, R.layout.schedule_twodialog, R.id.sdialog_two_content, R.id.sdialog_two_ok, 0, message,
				new ConfirmForwarder(listener));
	}

	public void setTitle(String title) {
		((TextView) dialog.findViewById(R.id.sdialog_two_title)).setText(title);
	}

	/** Shows a spinner with the message; ConfirmDialog.dismiss() closes it. */
	public static ProgressDialog showProgressDialog(Context context, String message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		// Stored in ConfirmDialog2.current so that ConfirmDialog.dismiss() can close this spinner
		// like any confirm dialog.
		current = progressDialog;
		progressDialog.show();
		return progressDialog;
	}

	public static void showConfirmDialog(Context context, String message, ConfirmDialog.ConfirmDialogListener listener) {
		ConfirmDialog.show(context, message, listener);
	}

	static class ConfirmForwarder implements ConfirmDialog2.ConfirmDialogCallback {
		final DialogConfirmListener listener;

		ConfirmForwarder(DialogConfirmListener listener) {
			this.listener = listener;
		}

		@Override
		public void onConfirm(Dialog dialog) {
			// Unlike ConfirmDialog's callback, this one does not dismiss the dialog, so the
			// listener receives it still showing.
			listener.onDialogConfirm(dialog);
		}

		@Override
		public void onCancel(Dialog dialog) {
			dialog.cancel();
		}
	}
}
