/*
 * On click, starts a phone call to the maintenance telephone number held by MyApplication, using
 * the activity's own activity field as the context.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class PackageMaintainCopyClickListener implements View.OnClickListener {

    final PackageMaintainActivity activity;

    PackageMaintainCopyClickListener(PackageMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.callPhone(activity.activity,
                MyApplication.getMaintainTelephone());
    }

}
