/*
 * Click handler that opens CarBrandListActivity from MaintainIndexActivity with no extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OpenCarBrandListListener implements View.OnClickListener {
    final MaintainIndexActivity activity;

    OpenCarBrandListListener(MaintainIndexActivity maintainIndexActivity) {
        this.activity = maintainIndexActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityWithAnim(CarBrandListActivity.class, null);
    }
}
