/*
 * Listens for broadcasts for the message center screen and refreshes its user info only when the
 * action is "wx.action".
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the personal-center header when a WeChat login finishes ("wx.action").
 */
class WxBroadcastReceiver extends BroadcastReceiver {

    final MyMessageCenterActivity activity;

    WxBroadcastReceiver(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so a null action compares false and is ignored.
        if ("wx.action".equals(intent.getAction())) {
            activity.refreshUserInfo();
        }
    }
}
