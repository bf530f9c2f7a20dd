/*
 * Opens the message center from the order screen, then calls onTerminate on the activity's app
 * object.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class MessageOrderMessageCenterClickListener implements View.OnClickListener {

	final MessageMyOrderActivity activity;

	MessageOrderMessageCenterClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityWithAnim(MyMessageCenterActivity.class, null);
		activity.app.onTerminate();
	}

}
