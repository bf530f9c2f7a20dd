/*
 * Routes the order button on the map screen: a user type of zero or less opens
 * TelephoneGuideActivity, and any other type opens DriverOrderActivity, neither with extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;

class OrderClickListener implements View.OnClickListener {
    final DriverMapActivity activity;

    OrderClickListener(DriverMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.getUserType() <= 0) {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        } else {
            activity.startActivityWithAnim(DriverOrderActivity.class, null);
        }

    }
}
