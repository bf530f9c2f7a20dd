/*
 * Click handler for the package list that returns the user to MyMainActivity through the
 * activity's animated start, passing no extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class PackageListHomeClickListener implements View.OnClickListener {

    final PackageListActivity activity;

    PackageListHomeClickListener(PackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(MyMainActivity.class, null);
    }

}
