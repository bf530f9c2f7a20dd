package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Shop tab of MessageAllActivity. It selects only shopLayout among the five tab views and jumps
 * the message list to group 3, the 4S shops.
 */
class MessageTabThreeListener implements View.OnClickListener {
    final MessageAllActivity activity;

    MessageTabThreeListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.msgButton.setSelected(false);
        this.activity.orderButton.setSelected(false);
        this.activity.infoButton.setSelected(false);
        this.activity.shopLayout.setSelected(true);
        this.activity.carwashLayout.setSelected(false);
        this.activity.messageList.setSelectedGroup(3);
        // loadedFlag is shared by tabs one, two and three, so the 25-pixel scroll happens once, on
        // the first of them clicked while refreshFlag is true.
        if (!this.activity.loadedFlag && this.activity.refreshFlag) {
            this.activity.messageList.scrollBy(0, 25);
            this.activity.loadedFlag = true;
        }
    }
}
