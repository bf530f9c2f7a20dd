/*
 * Routes the order button by user type: zero or below opens TelephoneGuideActivity, and a positive
 * type opens DriverOrderActivity. Neither passes extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;

class DriverOrderListener implements View.OnClickListener {

    DriverOrderListener(DriveActivity activity) {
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
            activity.startActivityWithAnim(DriverOrderActivity.class, null);
        }
    }

    final DriveActivity activity;
}
