/*
 * Closes the payment popup and starts UnionPayTask, kept in the popup's wxPayTask field, with
 * endCallback receiving its result.
 */
package com.dorlera.caronline.util;

import android.view.View;

class UnionPayClickListener implements View.OnClickListener {
	final PayMethodPopup host;

	UnionPayClickListener(PayMethodPopup hostObject) {
		this.host = hostObject;
	}

	@Override
	public void onClick(View v) {
		if (host.popupWindow.isShowing()) {
			host.popupWindow.dismiss();
		}

		host.wxPayTask = new UnionPayTask(this, host.endCallback);
		host.wxPayTask.execute();
	}
}
