/*
 * Reacts to the coupon load task. It shows the progress dialog when the task starts and hides it
 * when the result arrives. On success it either fills the car wash adapter with the coupons or
 * shows the empty layout, and a failed load only dismisses the dialog.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class CouponLoadCallback implements BaseAsyncTask.ResultListener {

	final MessageMyCarWashActivity activity;

	CouponLoadCallback(MessageMyCarWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String value) {
		activity.showProgressDialog();
	}

	@Override
	public void onResult(Object value, Boolean status, String errorInfo) {
		activity.dismissProgressDialog();

		if (status) {
			@SuppressWarnings("unchecked")
			List<Map<String, String>> coupons = (List<Map<String, String>>) value;
			if (coupons != null && coupons.size() > 0) {
				SharedPreferences.Editor userEditor = MyApplication.prefs.edit();
				// The load time is stored in whole seconds as a string; for example, 12345678 ms
				// is stored as "12345".
				userEditor.putString("couponlasttime", ""
						+ System.currentTimeMillis() / 1000);
				userEditor.commit();

				activity.carWashAdapter.updateData(coupons);
			} else {
				activity.noCarwashLayout.setVisibility(View.VISIBLE);
				activity.carWashList.setVisibility(View.GONE);
			}
		}
	}

}
