/*
 * Receives a chosen area as a broadcast with action "action.getareaaction". It fills the city
 * field with province, city and area joined without separators, and stores the three parts in
 * DeliveryAddressActivity's static fields.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AreaSelectReceiver extends BroadcastReceiver {

    AreaSelectReceiver(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("action.getareaaction"))
        {
            activity.cityEdit.setText((new StringBuilder()).append(intent.getStringExtra("province")).append(intent.getStringExtra("city")).append(intent.getStringExtra("area")).toString());
            // These static fields are what SaveAddressListener and SubmitAddressListener send, and
            // being static they outlive this activity instance.
            DeliveryAddressActivity.area = intent.getStringExtra("area");
            DeliveryAddressActivity.city = intent.getStringExtra("city");
            DeliveryAddressActivity.province = intent.getStringExtra("province");
        }
    }

    final DeliveryAddressActivity activity;
}
