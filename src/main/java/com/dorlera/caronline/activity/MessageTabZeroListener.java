package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Message tab of MessageAllActivity. It selects only msgButton among the five tab views and jumps
 * the message list to group 0, the messages. Unlike tabs one to three, it never does the one-time
 * scroll.
 */
class MessageTabZeroListener implements View.OnClickListener {
    final MessageAllActivity activity;

    MessageTabZeroListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.orderButton.setSelected(false);
        this.activity.infoButton.setSelected(false);
        this.activity.shopLayout.setSelected(false);
        this.activity.carwashLayout.setSelected(false);
        this.activity.msgButton.setSelected(true);
        this.activity.messageList.setSelectedGroup(0);
    }
}
