/*
 * Toggles the stored mileage flag "kmon" in MyApplication.prefs and keeps the toggle image and
 * UpdateService in step with it.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.notif.UpdateService;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjKmToggleClickListener implements View.OnClickListener {

    private final XcjActivity activity;

    XcjKmToggleClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An unset flag reads as 1, so the first tap on a fresh install takes the off branch and
        // stores 0.
        if (MyApplication.prefs.getInt("kmon", 1) == 1) {
            activity.kmToggle.setImageResource(R.drawable.main_km_off);
            SharedPreferences.Editor editor = MyApplication.prefs.edit();
            editor.putInt("kmon", 0);
            // commit writes synchronously, so the log and broadcast below already see the stored
            // 0.
            editor.commit();
            Log.d("MyMain", "xcjkmon:" + MyApplication.prefs.getInt("kmon", 1));
            // Only the off branch sends "action.kmonActivity"; turning the flag back on sends no
            // broadcast.
            Intent intent = new Intent("action.kmonActivity");
            activity.sendBroadcast(intent);
            // The service is stopped by its class intent. The on branch starts the same intent,
            // keeping the service in step with the stored flag.
            activity.stopService(new Intent(activity, UpdateService.class));
        } else {
            activity.kmToggle.setImageResource(R.drawable.main_km_on);
            SharedPreferences.Editor editor = MyApplication.prefs.edit();
            editor.putInt("kmon", 1);
            editor.commit();
            activity.startService(new Intent(activity, UpdateService.class));
        }
    }
}
