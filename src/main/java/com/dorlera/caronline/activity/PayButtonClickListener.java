/*
 * Shows a payment method popup for the current order when the pay button is clicked. Each click
 * builds a new PayMethodPopup with the order number, the pay URL and an OrderPayResultListener.
 * Its window is dismissed if it reports showing, or otherwise shown at the bottom of the screen.
 */
package com.dorlera.caronline.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.dorlera.caronline.R;
import com.dorlera.caronline.util.PayMethodPopup;

class PayButtonClickListener implements View.OnClickListener {

    final IllegalPaymentActivity activity;

    PayButtonClickListener(IllegalPaymentActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the activity holds a non-empty order number.
        if (activity.orderNum == null || activity.orderNum.length() <= 0)
            return;
        activity.payMethodPopup = new PayMethodPopup(activity.layoutInflater, activity.activity,
                new OrderPayResultListener(this));
        activity.payMethodPopup.setOrderNum(activity.orderNum);
        activity.payMethodPopup.setPayUrl("http://app.paysite.example:8080/buyer/agencyOrderPm.do");
        PopupWindow pop = activity.payMethodPopup.getPopupWindow();
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.setFocusable(true);
            pop.setAnimationStyle(R.style.PopupAnimation);
            pop.setBackgroundDrawable(new ColorDrawable(0x99000000));
            pop.showAtLocation((View) activity.findViewById(R.id.illegal_pay_btn), Gravity.BOTTOM, 0, 0);
        }
    }

}
