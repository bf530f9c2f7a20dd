/*
 * Selects order tab index 1 in the activity when the bound view is clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OrderTabOneClickListener implements View.OnClickListener {

	final MessageMyOrderActivity activity;

	OrderTabOneClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(1);
	}

}
