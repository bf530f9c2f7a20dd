/*
 * Opens DrivePriceListActivity with no extras for a tap on any row of DriveActivity's list. The
 * position and id are ignored, so every row leads to the same screen.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.widget.AdapterView;

class DrivePriceItemListener implements AdapterView.OnItemClickListener {

    DrivePriceItemListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        activity.startActivityWithAnim(DrivePriceListActivity.class, null);
    }

    final DriveActivity activity;
}
