/*
 * Closes TelephoneGuideActivity with its exit animation when a broadcast with action wx.action
 * arrives; other actions are ignored.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TelephoneGuideWxReceiver extends BroadcastReceiver {

    final TelephoneGuideActivity activity;

    TelephoneGuideWxReceiver(TelephoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("wx.action")) {
            activity.finishWithAnim();
        }
    }

}
