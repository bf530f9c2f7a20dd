/*
 * Handles a click by logging MyApplication's maintenance telephone under the tag driverInfo, then
 * calling checkLoginThenChat on the owning BasicsMaintainActivity.
 */
package com.dorlera.caronline.activity;

import android.util.Log;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class BasicsMaintainClickListener implements View.OnClickListener {

    final BasicsMaintainActivity activity;

    BasicsMaintainClickListener(BasicsMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("driverInfo", MyApplication.getMaintainTelephone());
        activity.checkLoginThenChat();
    }

}
