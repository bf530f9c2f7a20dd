/*
 * Consult button listener created by ButtonStateHandler for type "1"; it reaches the activity
 * through the handler and calls checkLoginThenChat.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ConsultClickListener implements android.view.View.OnClickListener {
    final ButtonStateHandler handler;
    ConsultClickListener(ButtonStateHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onClick(View v) {
        this.handler.activity.checkLoginThenChat();
    }
}
