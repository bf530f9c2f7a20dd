package com.dorlera.caronline.util;

import android.app.Dialog;
import android.content.Context;

/**
 * Static confirm dialog: show() opens a ConfirmDialog2 whose confirm closes it and then calls the
 * listener; dismiss() closes the last dialog shown through these helpers.
 */
public class ConfirmDialog {

	public interface ConfirmDialogListener {
		void onConfirm();
	}

	public static void show(Context context, String message, ConfirmDialogListener listener) {
		new ConfirmDialog2(context, message, new ListenerCallback(listener)).show();
	}

	public static void dismiss() {
		if (ConfirmDialog2.current != null && ConfirmDialog2.current.isShowing()) {
			ConfirmDialog2.current.dismiss();
		}
		ConfirmDialog2.current = null;
	}

	static class ListenerCallback implements ConfirmDialog2.ConfirmDialogCallback {
		final ConfirmDialogListener listener;

		ListenerCallback(ConfirmDialogListener listener) {
			this.listener = listener;
		}

		@Override
		public void onConfirm(Dialog dialog) {
			dialog.dismiss();
			listener.onConfirm();
		}

		@Override
		public void onCancel(Dialog dialog) {
			dialog.cancel();
		}
	}
}
