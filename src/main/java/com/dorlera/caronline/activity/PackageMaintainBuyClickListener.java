/*
 * Handles the buy button of PackageMaintainActivity by choosing the next screen from the user's
 * state. Users whose type is zero or below go to the telephone guide, and users without a saved
 * address go to the delivery-address screen. Everyone else goes to order entry with the shop's
 * details.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.AddressInfo;

import java.util.List;

class PackageMaintainBuyClickListener implements View.OnClickListener {

    final PackageMaintainActivity activity;

    PackageMaintainBuyClickListener(PackageMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.getUserType() > 0) {
            List<AddressInfo> addresses = MyApplication.getUserInfo().userAddresses;
            if (addresses != null && addresses.size() > 0) {
                // shopDetail is filled by PackageMaintainDetailCallback, so a tap before that load
                // completes does nothing.
                if (activity.shopDetail == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "buyNow");
                bundle.putString("shopname", activity.shopDetail.shopName);
                bundle.putString("shopimg", activity.shopDetail.shopImg);
                bundle.putString("shopaddress", activity.shopDetail.address);
                bundle.putString("comboType",
                        activity.shopDetail.comboType);
                bundle.putString("price", activity.shopDetail.memberPrice);
                bundle.putString("snapshotNum", activity.shopDetail.snapshotNum);
                activity.startActivityWithAnim(
                        OrderInfoActivity.class, bundle);
            } else {
                // The add flag is set because the user has no address on record.
                Bundle data = new Bundle();
                data.putBoolean("add", true);
                activity.startActivityWithAnim(DeliveryAddressActivity.class, data);
            }
        } else {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        }
    }

}
