/*
 * Click handler that delegates to the payment activity's close method and keeps no state of its
 * own.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final IllegalPaymentActivity activity;

    CloseClickListener(IllegalPaymentActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }

}
