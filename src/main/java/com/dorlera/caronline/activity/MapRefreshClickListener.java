/*
 * Click handler that only forwards to the map activity's refreshMap.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MapRefreshClickListener implements View.OnClickListener {

    final GasStationMapActivity activity;

    MapRefreshClickListener(GasStationMapActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View view) {
        activity.refreshMap();
    }

}
