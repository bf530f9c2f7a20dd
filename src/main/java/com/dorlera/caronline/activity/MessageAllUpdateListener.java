/*
 * Click handler that only asks MessageAllActivity to show its share dialog; it uses nothing from
 * the clicked view.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MessageAllUpdateListener implements View.OnClickListener {
    final MessageAllActivity activity;

    MessageAllUpdateListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShareDialog();
    }
}
