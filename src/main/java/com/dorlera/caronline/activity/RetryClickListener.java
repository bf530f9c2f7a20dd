/*
 * Click handler that calls XCMapActivity.showCoupon on each tap, matching RefreshClickListener's
 * behaviour exactly.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final XCMapActivity activity;
    
    RetryClickListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.showCoupon();
    }
    
}
