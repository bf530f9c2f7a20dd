/*
 * Handles the result of the annual combo query for MaintainIndexActivity. It shows and hides the
 * progress dialog around the task. On success it records the returned car model's value in the
 * shared static spareValue. It then builds the combo adapter's list with the car model first,
 * followed by the combos.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.CarModel;
import com.dorlera.caronline.model.MaintainData;

import java.util.List;

class MaintainIndexComboCallback implements BaseAsyncTask.ResultListener {
    final MaintainIndexActivity activity;

    MaintainIndexComboCallback(MaintainIndexActivity maintainIndexActivity) {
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
                    // spareValue is static and is read by OpenMaintainMapListener as "modelValue"
                    // when the map is opened.
                    MaintainIndexActivity.spareValue = carModel.modelValue;
                }
                List combos = data.combos;
                if (combos != null) {
                    // An empty combo list gets the single entry "无服务", so the list shows that text
                    // instead of nothing.
                    if (combos.size() <= 0) {
                        combos.add("无服务");
                    }
                    // The car model is inserted at index 0 to be the adapter's first row; for
                    // example, [a, b] becomes [carModel, a, b] and an empty list becomes
                    // [carModel, "无服务"].
                    combos.add(0, carModel);
                    if (combos.size() > 0) {
                        this.activity.packageAdapter.setData(combos);
                    }
                }
            }
        }
    }
}
