/*
 * Opens RegistrationActivity from the message screen with frommessage = true, which differs from
 * the child-click path in MessageChildClickListener that passes no bundle.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class OpenRegistrationListener implements View.OnClickListener {
    final MessageAllActivity activity;

    OpenRegistrationListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("frommessage", true);
        this.activity.startActivityWithAnim(RegistrationActivity.class, bundle);
    }
}
