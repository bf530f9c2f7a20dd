package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class MainMapClickListener implements View.OnClickListener {

	final MyMainActivity activity;

	MainMapClickListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("location", activity.userInfo);
		// mapType 1 opens XCMapActivity. Any other value, or missing user info, opens
		// OldXCMapActivity.
		if (MyApplication.getUserInfo() != null
				&& MyApplication.getUserInfo().mapType == 1) {
			activity.startActivity2(XCMapActivity.class, bundle);
		} else {
			activity.startActivity2(OldXCMapActivity.class, bundle);
		}
	}

}
