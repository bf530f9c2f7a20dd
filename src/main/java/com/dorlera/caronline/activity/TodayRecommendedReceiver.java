/*
 * Reveals myButton on TodayRecommendedActivity when the action.refreshTodayRecommended broadcast
 * arrives.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TodayRecommendedReceiver extends BroadcastReceiver {

    final TodayRecommendedActivity activity;

    TodayRecommendedReceiver(TodayRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.refreshTodayRecommended")) {
            // Only a GONE button is changed; an INVISIBLE one stays hidden.
            if (activity.myButton.getVisibility() == View.GONE) activity.myButton.setVisibility(View.VISIBLE);
        }
    }

}
