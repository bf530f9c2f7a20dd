package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Any click asks the activity to relocate.
 */
class StopCarClickListener2 implements View.OnClickListener{
    final StopCarActivity activity;

    StopCarClickListener2(StopCarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.relocate();
    }
}
