/*
 * Receives location fixes for DriverAddressActivity. Each fix is written to shared preferences as
 * strings, then converted into a LocationInfo2 that becomes both the activity's location and the
 * application-wide session. That location is then shown in the address field.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.LocationInfo2;

class DriverLocationListener implements LocationManager.LocationCallback {
    final DriverAddressActivity activity;

    DriverLocationListener(DriverAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation loc) {
        System.out.println("location.latitude=" + loc.getLatitude());
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        editor.putString("latitude", String.valueOf(loc.getLatitude()));
        editor.putString("longitude", String.valueOf(loc.getLongitude()));
        editor.putString("address", loc.getAddrStr());
        editor.commit();
        activity.location = LocationInfo2.fromBDLocation(loc);
        // Other code reads MyApplication.session, such as AddressSearchClickListener when no point
        // was chosen, so this fix replaces the location it uses too.
        MyApplication.session = activity.location;
        if (MyApplication.session != null) {
            // With an empty district the address text keeps its previous content instead of
            // showing a partial address; the shown text ends with a "(current location)" suffix.
            if (!MyApplication.session.district.equals("")) {
                Log.d("TAG", "address=" + (MyApplication.session.province + MyApplication.session.district + MyApplication.session.street) + "(当前位置)");
                activity.addressText.setText(MyApplication.session.province + MyApplication.session.district + MyApplication.session.street
                        + "(当前位置)");
            }
        }
    }
}
