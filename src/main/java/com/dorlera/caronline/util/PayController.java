/*
 * Handles the WeChat and Alipay quick-pay rows of the payment popup: a click closes the popup,
 * then starts the matching pay task in the popup's shared wxPayTask field.
 */
package com.dorlera.caronline.util;

import android.view.View;

import com.dorlera.caronline.R;

/**
 *	支付方式弹窗中微信支付和快捷支付(支付宝SDK)两个按钮的控制
 */
class PayController implements View.OnClickListener {

	final PayMethodPopup popup;

	PayController(PayMethodPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup.popupWindow.isShowing()) {
			popup.popupWindow.dismiss();
		}
		if (v.getId() == R.id.pop_wxpay_layout) {
			// The WeChat success broadcast receiver is registered before its task starts.
			popup.registerPayReceiver();
			popup.wxPayTask = new WechatPayTask(this, new WechatPayCallback(popup));
		} else {
			popup.wxPayTask = new FasterPayTask(this, new AlipayCallback(popup));
		}
		popup.wxPayTask.execute();
	}
}
