/*
 * Cancel button of the car-model prompt built by CarModelConfirmTask; it closes the activity's
 * loadingDialog and saves nothing.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class CarModelCancelListener implements View.OnClickListener {
    final CarModelConfirmTask task;

    CarModelCancelListener(CarModelConfirmTask carModelConfirmTask) {
        this.task = carModelConfirmTask;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.loadingDialog.cancel();
    }
}
