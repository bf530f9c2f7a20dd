/*
 * Confirm button of the car-model prompt. It copies six extras from the activity's intent (model,
 * brand and serial, each as a value and a text) into the shared preferences under the default_car*
 * keys. It then broadcasts action.refreshTodayRecommended and closes the dialog.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class CarModelSaveListener implements View.OnClickListener {
    final CarModelConfirmTask task;

    CarModelSaveListener(CarModelConfirmTask carModelConfirmTask) {
        this.task = carModelConfirmTask;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        editor.putString("default_carmodel_value", this.task.activity.intent.getStringExtra("modelValue"));
        editor.putString("default_carmodel_text", this.task.activity.intent.getStringExtra("modelText"));
        editor.putString("default_carbrand_value", this.task.activity.intent.getStringExtra("brandValue"));
        editor.putString("default_carbrand_text", this.task.activity.intent.getStringExtra("brandText"));
        editor.putString("default_carserial_value", this.task.activity.intent.getStringExtra("serialValue"));
        editor.putString("default_carserial_text", this.task.activity.intent.getStringExtra("serialText"));
        // commit writes the values synchronously before the broadcast below goes out, so a
        // receiver that reads these preferences gets the new values.
        editor.commit();
        Log.d("result", "carModelIntent");
        Intent intent = new Intent();
        intent.setAction("action.refreshTodayRecommended");
        // The broadcast is sent with a bare action, so any registered receiver for
        // action.refreshTodayRecommended can react to the newly saved model.
        this.task.activity.sendBroadcast(intent);
        this.task.activity.loadingDialog.cancel();
    }
}
