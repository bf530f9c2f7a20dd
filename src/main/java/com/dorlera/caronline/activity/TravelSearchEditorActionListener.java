/*
 * Runs the same trip search as TravelSearchClickListener when the keyboard's search action is
 * pressed in the search field; other editor actions do nothing.
 */
package com.dorlera.caronline.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorlera.caronline.task.ListRecordsTask;

class TravelSearchEditorActionListener implements TextView.OnEditorActionListener {
    final DriveTravelActivity activity;

    TravelSearchEditorActionListener(DriveTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            String searchKeyword = activity.searchEdit.getText().toString();
            // Only a non-empty keyword sets loaded and starts a new ListRecordsTask, so the
            // results go to DriverListResultActivity.
            if (!searchKeyword.equals("")) {
                activity.loaded = true;
                activity.travelTask = new ListRecordsTask(activity.dataCallback);
                activity.travelTask.execute(new String[]{searchKeyword});
            }
        }
        // Returning false reports the action as not consumed in every case, even after a search
        // has started.
        return false;
    }
}
