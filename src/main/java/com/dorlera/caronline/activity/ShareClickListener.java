/*
 * Share button listener installed by ButtonStateHandler; it reaches the activity through the
 * handler to open the share dialog.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ShareClickListener implements android.view.View.OnClickListener {
    final ButtonStateHandler handler;
    ShareClickListener(ButtonStateHandler handler) {
        this.handler = handler;

    }
    @Override
    public void onClick(View v) {
        this.handler.activity.showShareDialog();
    }
}
