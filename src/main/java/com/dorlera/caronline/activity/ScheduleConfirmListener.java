/*
 * Confirm button handler of the scheduling dialog. It closes the dialog, then branches on the
 * launching intent's isneworder extra. When true, it submits the chosen time for the given order
 * number through ScheduleSubmitTask, reporting to hourCallback. Otherwise it starts a
 * SearchCarsTask with user type, snapshot number, date, time and license number, reporting to
 * halfDayCallback.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.task.SearchCarsTask;

class ScheduleConfirmListener implements View.OnClickListener {
    final ScheduleDialogClickListener parent;

    ScheduleConfirmListener(ScheduleDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dialog.cancel();
        // A missing isneworder extra defaults to false, which takes the SearchCarsTask branch.
        if (parent.activity.intent.getBooleanExtra("isneworder", false)) {
            String orderNum = parent.activity.intent.getStringExtra("orderNum");
            ScheduleSubmitTask reservationTask = new ScheduleSubmitTask(this, parent.activity.hourCallback);
            reservationTask.execute(new String[]{orderNum,
                    parent.activity.intent.getStringExtra("reserveDate"),
                    parent.activity.selectedTime});
        } else {
            // A missing licenseNum is sent as an empty string, while the other extras are passed
            // exactly as read, possibly null.
            String licenseNum = parent.activity.intent.getStringExtra("licenseNum") != null ? parent.activity.intent.getStringExtra("licenseNum") : "";
            // The task is kept on the activity's reservationTask field rather than in a local.
            parent.activity.reservationTask = new SearchCarsTask(parent.activity.halfDayCallback);
            parent.activity.reservationTask.execute(new String[]{String.valueOf(MyApplication.getUserType()),
                    parent.activity.intent.getStringExtra("snapshotNum"),
                    parent.activity.intent.getStringExtra("reserveDate"),
                    parent.activity.selectedTime,
                    licenseNum});
        }
    }
}
