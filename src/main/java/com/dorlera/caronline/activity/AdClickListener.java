/*
 * Handles a tap on one banner slide of the main screen's ad carousel, reading that slide's map
 * from the activity's dataList by the index fixed at construction. A map with type "1" and
 * functionCode "1001" enters the car-wash flow, where MyApplication's user state picks
 * registration, certification or a coupon QR screen. Any other map is turned into JSON and passed
 * to BaseActivity.handlePushJson.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class AdClickListener implements View.OnClickListener{

    final AdHandler parent;
    /**
     * Index into parent.activity.dataList; AdHandler creates one listener per slide with its loop
     * index.
     */
    final int position;

    AdClickListener(AdHandler parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> data = parent.activity.dataList.get(position);
        if (data != null && data.get("type") != null && data.get("type").equals("1") && data.get("functionCode") != null && data.get("functionCode").equals("1001")){
            if (MyApplication.getUserType() <= 0){
                parent.activity.startActivityWithAnim(CarWashRegistActivity.class, null);
            }else if (MyApplication.getUserExtraCount() <= 0 && !MyApplication.isCheckSuccess()){
                parent.activity.startActivityWithAnim(CarWashCertifActivity.class, null);
            }else{
                Map<String, Object> couponInfo = MyApplication.getWashCoupon();
                if (couponInfo != null){
                    // Shows the last coupon in couponList as the QR code; a missing map or an
                    // empty list opens nothing.
                    List<String> coupons = (List<String>) couponInfo.get("couponList");
                    if (coupons != null && coupons.size()>0) {
                        Bundle b = new Bundle();
                        b.putString("couponno", coupons.get(coupons.size()-1));
                        parent.activity.startActivityWithAnim(QRCodeActivity.class, b);
                    }
                }
            }
        }else {
            JSONObject carWash = new JSONObject(data);
            BaseActivity.handlePushJson(parent.activity.activity, carWash.toString(), false);
        }
    }
}
