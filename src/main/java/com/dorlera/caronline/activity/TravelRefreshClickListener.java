/*
 * Reloads the trip list on DriveTravelActivity when the refresh button is tapped, by calling its
 * refreshTravelList method.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class TravelRefreshClickListener implements View.OnClickListener {
    final DriveTravelActivity activity;

    TravelRefreshClickListener(DriveTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshTravelList();
    }
}
