/*
 * Cancel button handler of the scheduling dialog; it only cancels the dialog held on the time
 * selection activity, leaving selectedTime as set.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class ScheduleDialogCancelListener implements View.OnClickListener {
    final ScheduleDialogClickListener parent;

    ScheduleDialogCancelListener(ScheduleDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dialog.cancel();
    }
}
