/*
 * Forwards any click to StopCarActivity.relocate and ignores which view was clicked, so one
 * instance can serve several views.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Any click asks the activity to relocate.
 */
class StopCarRelocateClickListener implements View.OnClickListener{
    final StopCarActivity activity;

    StopCarRelocateClickListener(StopCarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.relocate();
    }
}
