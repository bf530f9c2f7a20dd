/*
 * Handles long presses on rows of the message list in MessageAllActivity. Two Integer tags on the
 * pressed view give the group index and the child position. A confirm dialog that cannot be
 * cancelled offers to delete the order, and OrderDeleteDialogCallback does the rest.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.OrderInfo;
import com.dorlera.caronline.util.ConfirmDialog2;

class OrderLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageAllActivity activity;

    OrderLongClickListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The two tags are keyed by drawable ids: msg_unread holds the group index and msg_read
        // holds the child position.
        final int type = ((Integer) view.getTag(R.drawable.msg_unread)).intValue();
        int position = ((Integer) view.getTag(R.drawable.msg_read)).intValue();
        // Only group 1 ("订单") with a position other than -1 opens the dialog; for example, type 1
        // with position 3 offers to delete the fourth order.
        if (type == 1 && position != -1) {
            OrderInfo order = (OrderInfo) this.activity.messageAdapter.getChild(type, position);
            ConfirmDialog2 dialog = new ConfirmDialog2(this.activity.context, "是否删除该订单", new OrderDeleteDialogCallback(this, order));
            dialog.setCancelable(Boolean.valueOf(false));
            dialog.showDialog();
        }
        // Returning false leaves the long click unconsumed, so other handling of the press still
        // runs.
        return false;
    }
}
