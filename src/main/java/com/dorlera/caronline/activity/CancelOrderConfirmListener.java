/*
 * Asks for confirmation when the view is clicked. Confirming closes the dialog and starts a
 * CheckValueTask on the order number, reporting to the activity's reviewCallback, while cancelling
 * only closes the dialog.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

import com.dorlera.caronline.task.CheckValueTask;
import com.dorlera.caronline.util.ConfirmDialog2;

/**
 * 取消预约: asks first, then cancels the order; CancelOrderResultCallback reports the outcome.
 */
class CancelOrderConfirmListener implements View.OnClickListener, ConfirmDialog2.ConfirmDialogCallback {
	final BasicsMaintainActivity activity;
	final String orderNum;

	CancelOrderConfirmListener(BasicsMaintainActivity activity, String orderNum) {
		this.activity = activity;
		this.orderNum = orderNum;
	}

	@Override
	public void onClick(View v) {
		new ConfirmDialog2(activity.context, "确定要取消该预约吗？", this).show();
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		// The task is stored in the activity's tabTask, replacing any earlier one.
		activity.tabTask = new CheckValueTask(activity.reviewCallback);
		activity.tabTask.execute(orderNum);
	}

	@Override
	public void onCancel(Dialog dialog) {
		dialog.cancel();
	}
}
