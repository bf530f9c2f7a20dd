/*
 * Background task that fetches the user's coupons from the activity's QR-code API and returns them
 * as string maps, recording any API error as the task's response.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CouponListLoadTask extends BaseAsyncTask {
	final CarwashQrcodeListActivity activity;

	CouponListLoadTask(CarwashQrcodeListActivity activity,BaseAsyncTask.ResultListener listener) {
		super(listener);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadCoupons((String[]) args);
	}

	protected List<Map<String, String>> loadCoupons(String... args) {
		// A response that is already set short-circuits to null, which the callback skips.
		if (this.response != null) {
			return null;
		} else {
			List<Map<String, String>> couponList = new ArrayList<Map<String, String>>();
			try {
				couponList = activity.qrcodeApi.getUserCoupons();
			} catch (AppException e) {
				e.printStackTrace();
				// The empty list is still returned, so the callback adds nothing, while response
				// carries the error code and message.
				response = new ApiResponse(e.getErrorCode(), e.getMessage());
			}

			return couponList;
		}

	}

}
