package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.List;

/**
 * Listener for the car wash map's shop loading task. It shows a loading dialog stored in
 * progressDialog12 on start and dismisses it on any result. On success it passes the result list
 * to showShopList.
 */
class MapLoadCallback implements BaseAsyncTask.ResultListener {
    final XCMapActivity activity;
    MapLoadCallback(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String messages) {
        activity.progressDialog12 = AppUtils.showLoadingDialog(activity.activity);
    }

    @Override
    public void onResult(Object results, Boolean isSuccess, String error) {
        // The null check keeps result handling from failing when no dialog was stored.
        if(activity.progressDialog12!=null){
            activity.progressDialog12.dismiss();
        }
        if(isSuccess){
            List list = (List)results;
           activity.showShopList(list);
        }
    }
}
