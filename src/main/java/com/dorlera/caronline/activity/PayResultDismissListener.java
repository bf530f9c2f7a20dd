package com.dorlera.caronline.activity;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Closes the pay result and shows the maintenance orders, where the order now stands.
 */
class PayResultDismissListener implements DialogInterface.OnClickListener {
	final OrderInfoActivity activity;

	PayResultDismissListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle extras = new Bundle();
		extras.putBoolean("isfrompay", true);
		extras.putInt("type", 0);
		activity.startActivityWithAnim(MessageMyOrderActivity.class, extras);
		activity.finish();
	}
}
