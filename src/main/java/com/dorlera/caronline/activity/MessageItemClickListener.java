/*
 * Acts on a tapped system message according to its openType. Types 0 and 3 open the processed URL
 * in WebViewActivity, type 2 may open registration, and any other value does nothing.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.SystemMessage;
import com.dorlera.caronline.util.AppUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageMyMessageActivity activity;

	MessageItemClickListener(MessageMyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SystemMessage info = (SystemMessage) activity.orderListView
				.getItemAtPosition(position);
		Bundle bundle = new Bundle();

		if (info.openType == 0) {
			// Type 0 needs a non-empty url; with null or "" the tap is ignored.
			if (info.url != null && info.url.length() > 0) {
				bundle.putString("url",
						AppUtils.processUrl(info.url));
				bundle.putString("ApptoWeb", "ApptoWeb");
				activity.startActivityWithAnim(WebViewActivity.class,
						bundle);

			}
		} else if (info.openType == 2) {
			// Registration opens only for a positive user type with user info present and check
			// state 2. Anything else leaves the tap without effect.
			if (MyApplication.getUserType() > 0) {
				if (MyApplication.getUserInfo() != null) {
					if (MyApplication.getCheckState() == 2) {
						activity.startActivityWithAnim(RegistrationActivity.class,
								null);
					}
				}
			}
		} else if (info.openType == 3) {
			// Unlike type 0, type 3 shows the question button and does not check the url before
			// processing it.
			bundle.putBoolean("showquestion", true);
			bundle.putString("url",
					AppUtils.processUrl(info.url));
			bundle.putString("ApptoWeb", "ApptoWeb");
			activity.startActivityWithAnim(WebViewActivity.class, bundle);
		}
	}

}
