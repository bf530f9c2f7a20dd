/*
 * Switches the main activity to tab index 1 whenever the bound view is clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

	final MyMainActivity activity;

	MainTabClickListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchTab(1);
	}

}
