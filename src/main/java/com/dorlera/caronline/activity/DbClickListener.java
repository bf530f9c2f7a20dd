/*
 * Opens DBActivity from the order screen, with no extras, when the bound view is clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class DbClickListener implements View.OnClickListener {

	final MessageMyOrderActivity activity;

	DbClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityWithAnim(DBActivity.class, null);
	}

}
