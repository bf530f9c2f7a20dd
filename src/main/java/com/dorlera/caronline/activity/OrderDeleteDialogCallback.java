/*
 * Confirm dialog callback for deleting one order chosen by long press. Cancel only closes the
 * dialog. Confirm starts an OrderDeleteTask that reads the order through this callback and reports
 * to the activity's loadCallback.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;

import com.dorlera.caronline.model.OrderInfo;
import com.dorlera.caronline.util.ConfirmDialog2;

class OrderDeleteDialogCallback implements ConfirmDialog2.ConfirmDialogCallback {
    final OrderInfo order;
    final OrderLongClickListener longClickListener;

    OrderDeleteDialogCallback(OrderLongClickListener orderLongClickListener, OrderInfo orderInfo) {
        this.longClickListener = orderLongClickListener;
        this.order = orderInfo;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // The task is started before the dialog is closed, and its result goes to the activity's
        // loadCallback, not to this class.
        new OrderDeleteTask(this, this.longClickListener.activity.loadCallback).execute(new String[0]);
        dialog.cancel();
    }
}
