/*
 * Click listener on the address form that opens ProvinceActivity with no extras, using the
 * activity's transition animation.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OpenProvinceListener implements View.OnClickListener {

    OpenProvinceListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startActivityWithAnim(ProvinceActivity.class, null);
    }

    final DeliveryAddressActivity activity;
}
