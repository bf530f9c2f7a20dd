/*
 * Message center click handler that opens MessageMyMessageActivity with no extras through
 * startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MessageMyMessageClickListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageMyMessageClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(MessageMyMessageActivity.class, null);
    }
}
