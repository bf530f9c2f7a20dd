/*
 * Opens the message center's car screen: MessageMyCarCertificateActivity when
 * MyApplication.getCheckState() is 1, and MessageMyCarActivity for any other state.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;

class MessageCarClickListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageCarClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(MyApplication.getCheckState() == 1) {
            activity.startActivityWithAnim(MessageMyCarCertificateActivity.class, null);
        }else{
            activity.startActivityWithAnim(MessageMyCarActivity.class, null);
        }
    }
}
