package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Order tab of MessageAllActivity. It selects only orderButton among the five tab views and jumps
 * the message list to group 1, the orders.
 */
class MessageTabOneListener implements View.OnClickListener {
    final MessageAllActivity activity;

    MessageTabOneListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.msgButton.setSelected(false);
        this.activity.infoButton.setSelected(false);
        this.activity.shopLayout.setSelected(false);
        this.activity.orderButton.setSelected(true);
        this.activity.carwashLayout.setSelected(false);
        this.activity.messageList.setSelectedGroup(1);
        // loadedFlag is shared by tabs one, two and three, so only the first of them clicked after
        // data arrives scrolls the list down by 25 pixels, and only once.
        if (!this.activity.loadedFlag && this.activity.refreshFlag) {
            this.activity.messageList.scrollBy(0, 25);
            this.activity.loadedFlag = true;
        }
    }
}
