package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Opens TelephoneGuideActivity from the message center with no extras, the same target
 * TelephoneGuideClickListener opens from the main screen.
 */
class MessageCenterTelephoneClickListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageCenterTelephoneClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
    }
}
