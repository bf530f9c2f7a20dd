package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Click handler that makes MyMessageCenterActivity reload its data by calling refreshData().
 */
class MessageCenterRefreshListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageCenterRefreshListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData();
    }
}
