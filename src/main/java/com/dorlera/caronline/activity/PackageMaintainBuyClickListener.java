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
            List<AddressInfo> addresses = MyApplication.getUserInfo().addressList;
            if (addresses != null && addresses.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "buyNow");
                bundle.putString("shopname", activity.shopComment.services);
                bundle.putString("shopimg", activity.shopComment.shopName);
                bundle.putString("shopaddress", activity.shopComment.address);
                bundle.putString("comboType",
                        activity.shopComment.companyName);
                bundle.putString("price", activity.shopComment.modelText);
                bundle.putString("snapshotNum", activity.shopComment.shopId);
                activity.startActivity2(
                        OrderInfoActivity.class, bundle);
            } else {
                Bundle data = new Bundle();
                data.putBoolean("add", true);
                activity.startActivity2(DeliveryAddressActivity.class, data);
            }
        } else {
            activity.startActivity2(TelephoneGuideActivity.class, null);
        }
    }

}
