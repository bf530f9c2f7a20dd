/*
 * Opens the nationwide traffic violation lookup page in WebViewActivity from the main screen, with
 * the otherCar flag set and the finish button hidden.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class MainIllegalQueryClickListener implements View.OnClickListener {

	final MyMainActivity activity;

	MainIllegalQueryClickListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("otherCar", true);
		// The two URLs differ only in userId, which is filled from getUserType() when that is
		// positive and left out otherwise.
		if (MyApplication.getUserType() > 0) {
			bundle.putString(
					"url",
					"http://service.example/rescue/querywz.do?plat=app&userId="
							+ MyApplication.getUserType() + "&system=android"
							+ "&appversion="
							+ MyApplication.appContext.getString(R.string.app_version));
		} else {
			bundle.putString("url",
					"http://service.example/rescue/querywz.do?plat=app&system=android&appversion="
							+ MyApplication.appContext.getString(R.string.app_version));
		}
		// The key comes from string resources rather than a literal, so the receiving screen must
		// use the same resource.
		bundle.putBoolean(activity.getString(R.string.show_webview_finishbutton),
				false);
		bundle.putString("title", "全国违章查询");
		activity.startActivityWithAnim(WebViewActivity.class, bundle);
	}

}
