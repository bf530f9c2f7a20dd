/*
 * Routes the main screen's maintenance entry. With no usable car model it opens
 * CarBrandListActivity to choose one. Otherwise it opens MaintainIndexActivity with isother set
 * and a model value, preferring the user's positive modelValue over the stored default.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class MyMainMaintainClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    MyMainMaintainClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // For example, no user info and an empty default opens the brand list, while a user
        // modelValue of 0 with default "12" opens maintenance with "12".
        if ((MyApplication.getUserInfo() == null
                || MyApplication.getUserInfo().userCarType.modelValue <= 0)
                && MyApplication.getDefaultCarModelValue().equals("")) {
            activity.startActivityWithAnim(CarBrandListActivity.class, null);
        }else{
            Bundle b = new Bundle();
            b.putBoolean("isother", true);
            if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().userCarType.modelValue > 0) {
                b.putString("type", "modelValue");
                b.putString("modelValue", String.valueOf(MyApplication.getUserInfo().userCarType.modelValue));
            }else{
                b.putString("type", "modelValue");
                b.putString("modelValue", MyApplication.getDefaultCarModelValue());
            }
            activity.startActivityWithAnim(MaintainIndexActivity.class, b);
        }
    }
}
