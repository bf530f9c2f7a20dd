/*
 * Listener for the photo upload step. It shows progress on start. On success it takes the returned
 * list of paths and submits them, together with the order and license numbers, through a new
 * SubmitDriverInfoTask. That task's result goes to the activity's imageCallback, and this listener
 * dismisses nothing itself.
 */
package com.dorlera.caronline.activity;

import android.util.Log;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DriverInfoCallback implements BaseAsyncTask.ResultListener {
    final WzImageUploadActivity activity;
    DriverInfoCallback(WzImageUploadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart(String messages) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object results, Boolean isSuccess, String error) {
        if(isSuccess){
            List<String> list = (List<String>) results;
            Log.d("driverInfo", "list.size="+list.size());
            // At least two paths are required and extra ones are ignored; with fewer, nothing is
            // submitted.
            if(list!=null&&list.size()>=2){
                // The new task is stored in the activity's checkTask field.
                activity.checkTask = new SubmitDriverInfoTask(this, activity.imageCallback);
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderNum", activity.orderNum);
                params.put("licenseNum", activity.licenseNum);
                // Index 0 becomes the driving license URL and index 1 the driver's license URL,
                // each prefixed with the same fixed host.
                params.put("drivinglicense", "http://certif.cdn.example"+list.get(0));
                params.put("driversLicense","http://certif.cdn.example"+list.get(1));
                activity.checkTask.execute(new Map[] { params });
            }
        }
    }
}
