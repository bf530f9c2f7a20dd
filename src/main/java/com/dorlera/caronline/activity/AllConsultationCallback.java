/*
 * Handles the result of a background consultation load for AllConsultationActivity. It shows the
 * activity's progress dialog when the task starts and hides it when the task ends. On success it
 * gives the returned list of string maps to the consultation adapter and moves the list to its
 * last row.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class AllConsultationCallback implements BaseAsyncTask.ResultListener {
    final AllConsultationActivity activity;

    AllConsultationCallback(AllConsultationActivity allConsultationActivity) {
        this.activity = allConsultationActivity;
    }

    @Override
    public void onStart(String displayText) {
        this.activity.showProgressDialog();
    }

    @Override
    public void onResult(Object obj, Boolean succeed, String message) {
        this.activity.dismissProgressDialog();
        if (succeed.booleanValue()) {
            List<Map<String, String>> data = (List) obj;
            if (data != null) {
                this.activity.consultationAdapter.setData(data);
            }
            // Selecting size minus one puts the list on its last row, for example index 4 for five
            // rows; an empty list is skipped because -1 is not a row.
            if (data != null && data.size() > 0) {
                this.activity.consultationList.setSelection(data.size() - 1);
            }
        }
    }
}
