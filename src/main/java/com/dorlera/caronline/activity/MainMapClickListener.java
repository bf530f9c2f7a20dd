/*
 * Opens XCMapActivity, passing the activity's userInfo as a Serializable under the "location" key.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class MainMapClickListener implements View.OnClickListener {

	final MyMainActivity activity;

	MainMapClickListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("location", activity.userInfo);
		activity.startActivityWithAnim(XCMapActivity.class, bundle);
	}

}
