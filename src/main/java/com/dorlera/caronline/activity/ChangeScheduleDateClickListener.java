package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 更改预约时间: opens the booking calendar for an existing order; ScheduleTimeActivity then updates
 * that order instead of creating one.
 */
class ChangeScheduleDateClickListener implements View.OnClickListener {
	final BasicsMaintainActivity activity;
	final String orderNum;

	ChangeScheduleDateClickListener(BasicsMaintainActivity activity, String orderNum) {
		this.activity = activity;
		this.orderNum = orderNum;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("shopId", activity.orderNum);
		extras.putString("shopName", activity.maintainId);
		extras.putString("snapshotNum", activity.orderStatus);
		extras.putString("type", "date");
		extras.putBoolean("isneworder", true);
		extras.putString("orderNum", orderNum);
		activity.startActivityWithAnim(ScheduleDateActivity.class, extras);
	}
}
