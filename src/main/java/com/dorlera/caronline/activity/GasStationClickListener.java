package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Passes the current location info, set by MyMainLocationCallback, to the gas station map.
 */
class GasStationClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    GasStationClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putSerializable("location", activity.userInfo);
        activity.startActivityWithAnim(GasStationMapActivity.class, b);
    }
}
