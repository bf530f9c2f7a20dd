package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

/**
 * Result of cancelling the booking: on success the screen closes, otherwise it stays with a
 * message.
 */
class CancelOrderResultCallback implements BaseAsyncTask.ResultListener {
	final BasicsMaintainActivity activity;

	CancelOrderResultCallback(BasicsMaintainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {
		activity.showProgressDialog();
	}

	@Override
	public void onResult(Object result, Boolean success, String message) {
		activity.dismissProgressDialog();
		if (success && Boolean.TRUE.equals(result)) {
			AppUtils.showToast(activity.context, "预约已取消");
			activity.finishWithAnim();
		} else {
			AppUtils.showToast(activity.context, "取消预约失败");
		}
	}
}
