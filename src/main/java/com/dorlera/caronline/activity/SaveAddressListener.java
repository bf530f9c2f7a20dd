/*
 * Saves an edited address by running FetchDriverInfoTask with seven strings, with the result going
 * to activity.provinceCallback. The strings are the "addressId" extra from the activity's intent,
 * the static province, city and area, then the street, name and phone text.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.task.FetchDriverInfoTask;

class SaveAddressListener implements View.OnClickListener {

    SaveAddressListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        (new FetchDriverInfoTask(activity.provinceCallback)).execute(new String[] {
            activity.intent.getStringExtra("addressId"), DeliveryAddressActivity.province, DeliveryAddressActivity.city, DeliveryAddressActivity.area, activity.streetEdit.getText().toString(), activity.nameEdit.getText().toString(), activity.phoneEdit.getText().toString()
        });
    }

    final DeliveryAddressActivity activity;
}
