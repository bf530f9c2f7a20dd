/*
 * Selects order tab index 2 in the activity when the bound view is clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class OrderTabTwoClickListener implements View.OnClickListener {

	final MessageMyOrderActivity activity;

	OrderTabTwoClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(2);
	}

}
