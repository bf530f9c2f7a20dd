/*
 * Submits a new address through a SaveCarTask, with activity.areaCallback receiving the result.
 * The task gets the current user's id, the static province, city and area, and the street, name
 * and phone text. An "action.deliveryAddress" broadcast with no extras is sent right after the
 * task starts, not after it finishes.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.UserInfo;
import com.dorlera.caronline.task.SaveCarTask;

class SubmitAddressListener implements View.OnClickListener {

    SubmitAddressListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // userId is read directly, so getUserInfo has to return a user here.
        UserInfo userinfo = MyApplication.getUserInfo();
        (new SaveCarTask(activity.areaCallback)).execute(new String[] {
            String.valueOf(userinfo.userId), DeliveryAddressActivity.province, DeliveryAddressActivity.city, DeliveryAddressActivity.area, activity.streetEdit.getText().toString(), activity.nameEdit.getText().toString(), activity.phoneEdit.getText().toString()
        });
        Intent intent = new Intent();
        intent.setAction("action.deliveryAddress");
        activity.sendBroadcast(intent);
    }

    final DeliveryAddressActivity activity;
}
