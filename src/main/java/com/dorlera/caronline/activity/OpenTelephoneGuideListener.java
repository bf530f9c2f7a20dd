/*
 * Click handler that opens TelephoneGuideActivity from MessageAllActivity with no extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OpenTelephoneGuideListener implements View.OnClickListener {
    final MessageAllActivity activity;

    OpenTelephoneGuideListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
    }
}
