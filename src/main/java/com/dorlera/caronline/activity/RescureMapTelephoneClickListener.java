/*
 * On click, sends users whose type is zero or below to the telephone guide; for other users this
 * listener takes no action.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;

class RescureMapTelephoneClickListener implements View.OnClickListener {

    final RescureMapActivity activity;
    
    RescureMapTelephoneClickListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      //判断是否认证
        if (MyApplication.getUserType() > 0) {
        } else {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        }
    }

}
