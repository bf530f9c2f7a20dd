/*
 * Opens TelephoneGuideActivity from the main screen with no extras through
 * MyMainActivity.startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class TelephoneGuideClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    TelephoneGuideClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
    }
}
