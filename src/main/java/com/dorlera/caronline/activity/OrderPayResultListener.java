/*
 * Whatever the payment outcome, opens the my-order screen with isfrompay set to true, reaching the
 * payment activity through the pay button listener that created it.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import com.dorlera.caronline.util.PayMethodPopup;

class OrderPayResultListener implements PayMethodPopup.PayResultListener {

    final PayButtonClickListener parent;

    OrderPayResultListener(PayButtonClickListener target) {
        parent = target;
    }

    @Override
    public void onPayResult(boolean result) {
        Bundle data = new Bundle();
        data.putBoolean("isfrompay", true);
        parent.activity.startActivityWithAnim(MessageMyOrderActivity.class, data);
    }

}
