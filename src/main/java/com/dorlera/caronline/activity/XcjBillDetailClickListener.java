/*
 * Starts a SearchPagesTask for the chosen bill and month from XcjActivity's delete dialog,
 * reporting to the activity's queryCallback, then closes that dialog.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.task.SearchPagesTask;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjBillDetailClickListener implements View.OnClickListener {

    private final XcjActivity activity;
    private final String billId;
    private final String yearMonth;

    XcjBillDetailClickListener(XcjActivity activity, String billId, String yearMonth) {
        this.activity = activity;
        this.billId = billId;
        this.yearMonth = yearMonth;
    }

    @Override
    public void onClick(View view) {
        // Each click puts a new task into activity.searchTask; the arguments go in as bill id
        // first, then yearMonth.
        activity.searchTask = new SearchPagesTask(activity.queryCallback);
        activity.searchTask.execute(new String[]{billId, yearMonth});
        activity.deleteDialog.cancel();
    }
}
