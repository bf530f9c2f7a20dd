/*
 * Shows a progress dialog while the recommendations load, then hands a successful, non-empty
 * result list to the activity's adapter.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;

class TodayRecommendedCallback implements BaseAsyncTask.ResultListener {

    final TodayRecommendedActivity activity;

    TodayRecommendedCallback(TodayRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String loadingText) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean success, String errorString) {
        activity.dismissProgressDialog();
        if (success) {
            List list = (List) result;
            // A null or empty list leaves whatever the adapter already shows.
            if (null != list && list.size() > 0) {
                activity.adapter.setData(list);
            }
        }
    }

}
