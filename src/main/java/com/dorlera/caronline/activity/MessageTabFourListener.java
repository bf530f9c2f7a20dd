package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Coupon tab of MessageAllActivity. It selects only carwashLayout among the five tab views and
 * jumps the message list to group 4, which MessageLoadCallback fills with wash coupons.
 */
class MessageTabFourListener implements View.OnClickListener {
    final MessageAllActivity activity;

    MessageTabFourListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.msgButton.setSelected(false);
        this.activity.orderButton.setSelected(false);
        this.activity.infoButton.setSelected(false);
        this.activity.shopLayout.setSelected(false);
        this.activity.carwashLayout.setSelected(true);
        this.activity.messageList.setSelectedGroup(4);
    }
}
