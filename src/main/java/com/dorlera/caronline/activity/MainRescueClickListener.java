/*
 * Records the "rescure_click_count" event, then opens the rescue map screen with no extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MainRescueClickListener implements View.OnClickListener {

	final MyMainActivity activity;

	MainRescueClickListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onUmengEvent("rescure_click_count");
		activity.startActivityWithAnim(RescureMapActivity.class, null);
	}

}
