/*
 * Message center click handler that opens MessageMyCarWashActivity with no extras through
 * startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MessageCarWashClickListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageCarWashClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(MessageMyCarWashActivity.class, null);
    }
}
