/*
 * Opens the time-selection screen for one calendar day. It forwards the booking details from the
 * intent that started the hosting ScheduleDateActivity.
 */
package com.dorlera.caronline.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.activity.ScheduleTimeActivity;

class DateClickListener implements View.OnClickListener {

	final CalendarAdapter adapter;
	final String date;

	DateClickListener(CalendarAdapter adapter, String date) {
		this.adapter = adapter;
		this.date = date;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// date is the day entry's string in yyyy年MM月dd日 form, as passed in by CalendarAdapter.
		bundle.putString("reserveDate", date);
		bundle.putString("snapshotNum", this.adapter.activity.getIntent().getStringExtra("snapshotNum"));
		// The extra read as shopId is stored under the key shopid.
		bundle.putString("shopid", this.adapter.activity.getIntent().getStringExtra("shopId"));
		bundle.putString("shopName", this.adapter.activity.getIntent().getStringExtra("shopName"));
		// licenseNum and orderNum are copied only when present; isneworder defaults to false.
		if(this.adapter.activity.getIntent().getStringExtra("licenseNum") != null){
			bundle.putString("licenseNum", this.adapter.activity.getIntent().getStringExtra("licenseNum"));
		}
		boolean isneworder = this.adapter.activity.getIntent().getBooleanExtra("isneworder", false);
		bundle.putBoolean("isneworder", isneworder);
		if(this.adapter.activity.getIntent().getStringExtra("orderNum") != null){
			bundle.putString("orderNum", this.adapter.activity.getIntent().getStringExtra("orderNum"));
		}
		// Started for a result with request code 1, through the activity's animated start helper.
		this.adapter.activity.startActivityForResultWithAnim(ScheduleTimeActivity.class, bundle, 1);
	}

}
