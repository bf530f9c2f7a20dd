/*
 * Opens RegistrationActivity from the main screen with the boolean extra frommessage set to true,
 * through MyMainActivity.startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class RegistrationClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    RegistrationClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putBoolean("frommessage", true);
        activity.startActivityWithAnim(RegistrationActivity.class, b);
    }
}
