/*
 * Handles a tap on an address row in AddressglActivity. It reads the AddressInfo at that position
 * and copies its consignee, region and street into the order screen's fields, reached through
 * OrderInfoActivity's instance. It then closes the address list.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.AddressInfo;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    AddressItemClickListener(AddressglActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        AddressInfo addressinfo = (AddressInfo)activity.addressList.getItemAtPosition(i);
        OrderInfoActivity orderinfoactivity = new OrderInfoActivity();
        orderinfoactivity.instance.addressNameText.setText(addressinfo.consignee);
        // Province, city and area are joined with no separator, so "A", "B" and "C" give "ABC".
        orderinfoactivity.instance.addressCityText.setText((new StringBuilder()).append(addressinfo.province).append(addressinfo.city).append(addressinfo.area).toString());
        orderinfoactivity.instance.addressVillageText.setText(addressinfo.address);
        // The address id is carried as a string in orderPrice.
        orderinfoactivity.instance.orderPrice = String.valueOf(addressinfo.addressId);
        activity.finishWithAnim();
    }

    final AddressglActivity activity;
}
