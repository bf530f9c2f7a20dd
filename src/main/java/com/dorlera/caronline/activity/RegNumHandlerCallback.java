/*
 * Handler callback that writes a String payload, the code extracted from the SMS, into the
 * registration code field; other payloads are ignored.
 */
package com.dorlera.caronline.activity;

import android.os.Handler;
import android.os.Message;

class RegNumHandlerCallback implements Handler.Callback {
	final CarWashRegistSmsCallback owner;

	RegNumHandlerCallback(CarWashRegistSmsCallback owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			owner.activity.codeEdit.setText((String) msg.obj);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
