/*
 * Button listener for a successful address update. It closes DeliveryAddressActivity and
 * broadcasts "action.deliveryAddress" carrying the consignee, province, city, area and street from
 * the saved entry.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlera.caronline.model.AddressInfo;

class ModifyAddressOkListener implements DialogInterface.OnClickListener {

    ModifyAddressOkListener(ModifyAddressCallback callback, AddressInfo addressinfo) {
        parent = callback;
        entry = addressinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.finishWithAnim();
        Intent intent = new Intent();
        intent.setAction("action.deliveryAddress");
        intent.putExtra("name", entry.consignee);
        intent.putExtra("province", entry.province);
        intent.putExtra("city", entry.city);
        intent.putExtra("area", entry.area);
        // The street goes under the key "stree", so receivers have to read that exact key.
        intent.putExtra("stree", entry.address);
        parent.activity.sendBroadcast(intent);
    }

    final AddressInfo entry;
    final ModifyAddressCallback parent;
}
