/*
 * On a click, gathers a latitude, longitude and address for DriverAddressActivity and runs the
 * task held in its geocodeTask field, passing them as a single map.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;

import java.util.HashMap;
import java.util.Map;

class AddressSearchClickListener implements View.OnClickListener {
    final DriverAddressActivity activity;

    AddressSearchClickListener(DriverAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only a screen opened with the "from" extra set to "nearby" (as NearbyClickListener does)
        // gets a fresh AddressSearchTask here; any other caller runs whatever task geocodeTask
        // already holds.
        if (activity.intent.getStringExtra("from").equals("nearby")) {
            activity.geocodeTask = new AddressSearchTask(this, activity.addressCallback);
        }
        Map<String, String> params = new HashMap<String, String>();
        // A point chosen by the user wins; otherwise the shared session location is used, and if
        // that is also null the map goes out empty.
        if (activity.selectedPoi != null) {
            params.put("Lat", activity.selectedPoi.latitude);
            params.put("Lng", activity.selectedPoi.longitude);
            params.put("address", activity.selectedPoi.address);
        } else {
            if (MyApplication.session != null) {
                params.put("Lat", "" + MyApplication.session.latitude);
                params.put("Lng", "" + MyApplication.session.longitude);
                params.put("address", MyApplication.session.province + MyApplication.session.district + MyApplication.session.street);
            }
        }
        activity.geocodeTask.execute(new Map[]{params});
    }
}
