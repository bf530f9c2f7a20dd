/*
 * Click listener on the map screen that opens the car wash QR code list with animation and no
 * extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class CarwashQrcodeClickListener implements android.view.View.OnClickListener {
    final XCMapActivity activity;
    CarwashQrcodeClickListener(XCMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(CarwashQrcodeListActivity.class, null);
    }
}
