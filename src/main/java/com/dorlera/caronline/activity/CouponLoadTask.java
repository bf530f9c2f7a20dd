/*
 * Background task that fetches the user's coupons through the activity's car wash data source and
 * passes the list to the result listener given at construction.
 */
package com.dorlera.caronline.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dorlera.caronline.base.BaseAsyncTask;

class CouponLoadTask extends BaseAsyncTask {

	final MessageMyCarWashActivity activity;

	CouponLoadTask(MessageMyCarWashActivity activity,
			com.dorlera.caronline.base.BaseAsyncTask.ResultListener listener) {
		super(listener);

		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadCoupons((Map<String, String>[]) params);
	}

	protected List<Map<String, String>> loadCoupons(
			final Map<String, String>... params) {

		List<Map<String, String>> coupons = null;
		if (response != null) {
			// an earlier error leaves the result null
		} else {
			// If getUserCoupons throws, the task returns this empty list instead of null.
			coupons = new ArrayList<Map<String, String>>();
			try {
				coupons = activity.carWashDataSource.getUserCoupons();
			} catch (Exception e) {
			}
		}

		return coupons;

	}

}
