/*
 * Routes the "nearby" button on the map screen. Users whose type is zero or less go to
 * TelephoneGuideActivity; others go to DriverAddressActivity with "from" set to "nearby", the
 * value AddressSearchClickListener checks.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class NearbyClickListener implements View.OnClickListener {
    final DriverMapActivity activity;

    NearbyClickListener(DriverMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (MyApplication.getUserType() <= 0) {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "nearby");
            activity.startActivityWithAnim(DriverAddressActivity.class, bundle);
        }

    }
}
