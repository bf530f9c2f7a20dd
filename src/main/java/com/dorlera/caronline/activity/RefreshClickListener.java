/*
 * Click handler that calls XCMapActivity.showCoupon on every tap, the same action
 * RetryClickListener performs.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener  {

    final XCMapActivity activity;
    
    RefreshClickListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showCoupon();
    }
}
