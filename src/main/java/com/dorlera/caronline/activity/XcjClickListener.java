/*
 * Opens XcjActivity from the main screen with no extras through
 * MyMainActivity.startActivityWithAnim.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class XcjClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    XcjClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(XcjActivity.class, null);
    }
}
