/*
 * Handles a driver row's call button by opening, through the list's activity, one of two screens
 * chosen by the current user type.
 */
package com.dorlera.caronline.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.activity.DriverAddressActivity;
import com.dorlera.caronline.activity.TelephoneGuideActivity;

class PhoneButtonClickListener implements
android.view.View.OnClickListener {

final DriveListAdapter adapter;

PhoneButtonClickListener(DriveListAdapter driveadapter){
	adapter = driveadapter;
}

public void onClick(View v) {
	// A user type of zero or less opens the telephone guide with no extras; any positive type
	// opens the driver address screen with "from" set to "nearby".
	if(MyApplication.getUserType()<=0){
		 this.adapter.activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
	}
	else{
	 Bundle b = new Bundle();
	 b.putString("from", "nearby");
	 this.adapter.activity.startActivityWithAnim(DriverAddressActivity.class, b);
	}
	}

}
