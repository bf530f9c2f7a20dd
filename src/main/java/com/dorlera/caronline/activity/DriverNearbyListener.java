/*
 * Routes the nearby-driver button by user type. A type of zero or below leads to
 * TelephoneGuideActivity with no extras. A positive type opens DriverAddressActivity with "from"
 * set to "nearby".
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class DriverNearbyListener implements View.OnClickListener {

    DriverNearbyListener(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(MyApplication.getUserType() <= 0)
        {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putString("from", "nearby");
            activity.startActivityWithAnim(DriverAddressActivity.class, bundle);
        }
    }

    final DriveActivity activity;
}
