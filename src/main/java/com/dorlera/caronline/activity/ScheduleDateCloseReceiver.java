/*
 * Broadcast receiver that closes the date selection screen on the "closemaintainview" action,
 * which ScheduleUpdateDialogListener sends after a rescheduling result is confirmed; other actions
 * are ignored.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScheduleDateCloseReceiver extends BroadcastReceiver{
    final ScheduleDateActivity activity;

    ScheduleDateCloseReceiver(ScheduleDateActivity activity){
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("closemaintainview")) {
            activity.finishWithAnim();
        }
    }
}
