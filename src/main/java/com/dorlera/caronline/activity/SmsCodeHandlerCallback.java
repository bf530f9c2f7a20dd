/*
 * Copies the code string posted by TelephoneGuideSmsObserver into the activity's code input, on
 * the thread of the handler that owns this callback.
 */
package com.dorlera.caronline.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SmsCodeHandlerCallback implements Handler.Callback {

    final TelephoneGuideSendCodeCallback owner;

    SmsCodeHandlerCallback(TelephoneGuideSendCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d("TAG", "msg.obj received");
        if (msg.obj instanceof String) {
            owner.activity.codeInput.setText((String) msg.obj);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
