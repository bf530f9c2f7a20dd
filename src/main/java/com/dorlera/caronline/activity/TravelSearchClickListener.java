/*
 * Starts a trip search from the search button. It hides the soft keyboard, then runs a new
 * ListRecordsTask with the typed keyword if that keyword is not empty.
 */
package com.dorlera.caronline.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorlera.caronline.task.ListRecordsTask;

class TravelSearchClickListener implements View.OnClickListener {
    final DriveTravelActivity activity;

    TravelSearchClickListener(DriveTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        String searchKeyword = activity.searchEdit.getText().toString();
        // A keyword of only spaces still counts as non-empty and is sent.
        if (!searchKeyword.equals("")) {
            // Setting loaded before the task starts makes TravelResultCallback send the results to
            // DriverListResultActivity rather than the main list.
            activity.loaded = true;
            activity.travelTask = new ListRecordsTask(activity.dataCallback);
            activity.travelTask.execute(new String[]{searchKeyword});
        }
    }
}
