/*
 * Handles each location fix for the main screen. It saves latitude, longitude and address to
 * shared preferences, converts the fix to LocationInfo2 and shares it as both activity.userInfo
 * and MyApplication.session. It then shows the city in the restriction strip and calls
 * loadUserInfo().
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.LocationInfo2;

class MyMainLocationCallback implements LocationManager.LocationCallback {

	final MyMainActivity activity;

	MyMainLocationCallback(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(BDLocation location) {
		System.out.println("location.latitude=" + location.getLatitude());
		SharedPreferences.Editor editor = MyApplication.prefs.edit();
		editor.putString("latitude", String.valueOf(location.getLatitude()));
		editor.putString("longitude", String.valueOf(location.getLongitude()));
		editor.putString("address", location.getAddrStr());
		editor.commit();
		activity.userInfo = LocationInfo2.fromBDLocation(location);
		MyApplication.session = activity.userInfo;
		System.out.println("locInfo.accuracy=" + activity.userInfo.radius);
		String citystr = activity.userInfo.city;
		Log.d("caronline", "citystr=" + citystr);
		if (citystr != null && citystr != "") {// 限号
			// Strips every 市 character, so 北京市 is shown as 北京.
			citystr = citystr.replace("市", "");
			activity.limitlineCity.setText(citystr);
			// The strip becomes visible only if CityLimitCallback has already set the restriction
			// numbers; otherwise it stays INVISIBLE and keeps its space.
			if (activity.limitlineCity.getText() != null && activity.limitlineCity.getText().length() > 0
					&& activity.limitlineNum.getText() != null && activity.limitlineNum.getText().length() > 0) {
				activity.limitlineLayout.setVisibility(View.VISIBLE);
			} else
				activity.limitlineLayout.setVisibility(View.INVISIBLE);
		} else {
			activity.limitlineLayout.setVisibility(View.INVISIBLE);
		}
		activity.loadUserInfo();
	}

}
