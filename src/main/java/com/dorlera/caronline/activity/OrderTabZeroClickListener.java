/*
 * Selects order tab index 0 in the activity when the bound view is clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OrderTabZeroClickListener implements View.OnClickListener {

	final MessageMyOrderActivity activity;

	OrderTabZeroClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(0);
	}

}
