/*
 * Routes the message center's maintenance entry by car model. A logged-in user's positive
 * modelValue is preferred, and otherwise the stored default model value is used; either is passed
 * to MaintainIndexActivity with isother set and type "modelValue".
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

/**
 * Same model choice as MyMainMaintainClickListener, but with no model it opens the 4S shop screen.
 */
class MessageCenterMaintainClickListener implements View.OnClickListener{

    final MyMessageCenterActivity activity;

    MessageCenterMaintainClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The fallback applies only when no positive user model value exists and the default model
        // value is empty; for example, modelValue 0 with no default opens the shop screen.
        if ((MyApplication.getUserInfo() == null
                || MyApplication.getUserInfo().userCarType.modelValue <= 0)
                && MyApplication.getDefaultCarModelValue().equals("")) {
            activity.startActivityWithAnim(MessageMyFoursShopActivity.class, null);
        } else {

            Bundle b = new Bundle();
            b.putBoolean("isother", true);
            b.putString("type", "modelValue");
            if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().userCarType.modelValue > 0) {
                b.putString("modelValue", String.valueOf(MyApplication.getUserInfo().userCarType.modelValue));
            } else {
                b.putString("modelValue", MyApplication.getDefaultCarModelValue());
            }
            activity.startActivityWithAnim(MaintainIndexActivity.class, b);
        }
    }
}
