/*
 * Click handler that opens MyMainActivity from MaintainIndexActivity with no extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OpenMyMainListener implements View.OnClickListener {
    final MaintainIndexActivity activity;

    OpenMyMainListener(MaintainIndexActivity maintainIndexActivity) {
        this.activity = maintainIndexActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityWithAnim(MyMainActivity.class, null);
    }
}
