/*
 * Opens the car insurance price comparison page from the main screen with the question button
 * shown and the finish button hidden. The URL includes userId only for a positive getUserType().
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class MainInsuranceClickListener implements View.OnClickListener {

	final MyMainActivity activity;

	MainInsuranceClickListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("showquestion", true);
		// A positive user type is placed into userId, for example "userId=3". Zero or a negative
		// value drops the parameter.
		if (MyApplication.getUserType() > 0) {
			bundle.putString(
					"url",
					"http://service.example/buyer/insuranceParity.do?plat=app&userId="
							+ MyApplication.getUserType() + "&system=android"
							+ "&appversion="
							+ MyApplication.appContext.getString(R.string.app_version));
		} else {
			bundle.putString(
					"url",
					"http://service.example/buyer/insuranceParity.do?plat=app&system=android&appversion="
							+ MyApplication.appContext.getString(R.string.app_version));
		}
		bundle.putBoolean(activity.getString(R.string.show_webview_finishbutton),
				false);
		// The fixed title means "car insurance price comparison".
		bundle.putString("title", "车险比价");
		activity.startActivityWithAnim(WebViewActivity.class, bundle);
	}

}
