/*
 * Opens the message center screen from the main activity, with no extras, when its view is
 * clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MainMessageCenterClickListener implements View.OnClickListener {

	final MyMainActivity activity;

	MainMessageCenterClickListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityWithAnim(MyMessageCenterActivity.class, null);
	}

}
