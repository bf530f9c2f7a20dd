package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Opens RegistrationActivity from the message center with no extras; unlike
 * RegistrationClickListener, it sets no frommessage flag.
 */
class MessageCenterRegistrationClickListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageCenterRegistrationClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(RegistrationActivity.class, null);
    }
}
