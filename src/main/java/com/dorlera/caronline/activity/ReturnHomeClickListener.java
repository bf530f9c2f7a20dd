/*
 * Each click opens the main screen from the order information screen, passing no extras.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ReturnHomeClickListener implements View.OnClickListener {
	final OrderInfoActivity activity;

	ReturnHomeClickListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityWithAnim(MyMainActivity.class, null);
	}
}
