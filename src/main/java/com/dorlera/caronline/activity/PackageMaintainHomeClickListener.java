/*
 * Click handler on the package detail screen that goes back to MyMainActivity with no extras,
 * using the activity's animated start.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class PackageMaintainHomeClickListener implements View.OnClickListener {

    final PackageMaintainActivity activity;

    PackageMaintainHomeClickListener(PackageMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(MyMainActivity.class, null);
    }

}
