/*
 * Loads data for TestActivity, showing a progress dialog while the task runs. On success it turns
 * the result list into a calendar view through CalendarBuilder and appends that view to the
 * container.
 */
package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.view.CalendarBuilder;

import java.util.List;

class TestActivityCallback implements BaseAsyncTask.ResultListener {

    final TestActivity activity;

    TestActivityCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String loadingText) {
        activity.showProgressDialog();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResult(Object result, Boolean success, String errorString) {
        // Dismissed before the success check, so a failure also hides the dialog.
        activity.dismissProgressDialog();
        if (success) {
            List list = (List) result;
            CalendarBuilder calendarBuilder = new CalendarBuilder(activity.context, list, activity.layoutInflater, new TestActivityItemListener(this));
            View view = calendarBuilder.buildView();
            // If buildView returns null, nothing is added.
            if (null != view) {
                activity.container.addView(view);
            }
        }
    }

}
