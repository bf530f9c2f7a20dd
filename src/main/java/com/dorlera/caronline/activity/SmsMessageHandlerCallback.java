/*
 * Handler callback that puts a String payload into the code field; returning false lets the
 * Handler run its own handleMessage as well.
 */
package com.dorlera.caronline.activity;

import android.os.Handler;
import android.os.Message;

class SmsMessageHandlerCallback implements Handler.Callback {
	final SmsCodeRequestCallback owner;
	SmsMessageHandlerCallback(SmsCodeRequestCallback owner){this.owner = owner;}
	public boolean handleMessage(Message msg) {
		if(msg.obj instanceof String){
			owner.owner.codeEdit.setText((String) msg.obj);
		}
		return false;
	}
}
