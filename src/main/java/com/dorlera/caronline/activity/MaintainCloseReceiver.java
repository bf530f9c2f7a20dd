package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the maintenance detail on "closemaintainview", sent once a booking time has been changed.
 */
class MaintainCloseReceiver extends BroadcastReceiver {
	final BasicsMaintainActivity activity;

	MaintainCloseReceiver(BasicsMaintainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("closemaintainview".equals(intent.getAction())) {
			activity.finishWithAnim();
		}
	}
}
