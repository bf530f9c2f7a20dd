/*
 * Opens the car insurance price comparison page in WebViewActivity with the question button shown
 * and the finish button hidden. The URL carries the userId query parameter only when getUserType()
 * is positive.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class InsuranceParityClickListener implements View.OnClickListener {

	final MessageMyOrderActivity activity;

	InsuranceParityClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("showquestion", true);
		// The positive value itself fills userId; for example, 5 gives
		// "...&userId=5&system=android&appversion=" followed by the app_version string.
		if (MyApplication.getUserType() > 0) {
			bundle.putString(
					"url",
					"http://service.example:8080/buyer/insuranceParity.do?plat=app&userId="
							+ MyApplication.getUserType() + "&system=android"
							+ "&appversion="
							+ MyApplication.appContext.getString(R.string.app_version));
		} else {
			bundle.putString(
					"url",
					"http://service.example:8080/buyer/insuranceParity.do?plat=app&system=android&appversion="
							+ MyApplication.appContext.getString(R.string.app_version));
		}
		// The key is read from string resources, so the web view must look it up the same way.
		bundle.putBoolean(activity.getString(R.string.show_webview_finishbutton),
				false);
		bundle.putString("title", "车险比价");
		activity.startActivityWithAnim(WebViewActivity.class, bundle);
	}

}
