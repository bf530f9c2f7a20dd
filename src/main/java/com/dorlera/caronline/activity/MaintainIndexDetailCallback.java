/*
 * Handles the result of the basic maintenance query for MaintainIndexActivity. It shows and hides
 * the progress dialog around the task. On success it stores the car model's value in the static
 * spareValue and may schedule a delayed refresh. It then fills the basics adapter with the car
 * model followed by the shops.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.CarModel;
import com.dorlera.caronline.model.MaintainData;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;

class MaintainIndexDetailCallback implements BaseAsyncTask.ResultListener {
    final MaintainIndexActivity activity;

    MaintainIndexDetailCallback(MaintainIndexActivity maintainIndexActivity) {
        this.activity = maintainIndexActivity;
    }

    @Override
    public void onStart(String displayText) {
        this.activity.showProgressDialog();
    }

    @Override
    public void onResult(Object obj, Boolean succeed, String message) {
        this.activity.dismissProgressDialog();
        if (succeed.booleanValue()) {
            MaintainData data = (MaintainData) obj;
            if (data != null) {
                CarModel carModel = data.carModel;
                if (carModel != null) {
                    MaintainIndexActivity.spareValue = carModel.modelValue;
                    // Only when getUserType() is above zero, the activity's refreshRunnable is
                    // posted on its handler to run 3000 ms (3 s) later; other user types get no
                    // refresh.
                    if (MyApplication.getUserType() > 0) {
                        this.activity.handler.postDelayed(this.activity.refreshRunnable, 3000);
                    }
                }
                if (data != null) {
                    List shops = data.shops;
                    if (shops != null) {
                        // An empty shop list gets "无服务" as its only entry, so [] becomes ["无服务"]
                        // and then [carModel, "无服务"] after the insert below.
                        if (shops.size() <= 0) {
                            shops.add("无服务");
                        }
                        // The car model goes first so the adapter shows it as the top row above
                        // the shops.
                        shops.add(0, carModel);
                        if (data != null) {
                            this.activity.basicsAdapter.setData(shops);
                        }
                    }
                }
            }
        }
    }
}
