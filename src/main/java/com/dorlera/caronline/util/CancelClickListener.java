/*
 * Click handler that only dismisses the payment popup window.
 */
package com.dorlera.caronline.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PayMethodPopup host;

	CancelClickListener(PayMethodPopup hostObject) {
		this.host = hostObject;
	}

	@Override
	public void onClick(View v) {
		host.popupWindow.dismiss();
	}
}
