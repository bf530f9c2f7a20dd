package com.dorlera.caronline.util;

import android.app.Dialog;

/**
 * Confirm callback of the web page's order dialogs; the dialog comes from ConfirmDialog2.
 */
public class DialogUtils {

	public interface DialogConfirmListener {
		void onConfirm(Dialog dialog);
	}
}
