/*
 * Message center click handler that opens MessageMyOrderActivity with no extras through
 * startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MessageOrderClickListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageOrderClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(MessageMyOrderActivity.class, null);
    }
}
