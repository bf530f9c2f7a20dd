/*
 * Confirm handler of the rescheduling result dialog, success or failure. It cancels the dialog and
 * broadcasts "closemaintainview" so the date screen closes itself. It then finishes the time
 * screen.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.content.Intent;

import com.dorlera.caronline.util.DialogUtil;

class ScheduleUpdateDialogListener implements DialogUtil.DialogConfirmListener {
    final ScheduleUpdateCallback parent;

    ScheduleUpdateDialogListener(ScheduleUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogConfirm(Dialog dialog) {
        dialog.cancel();
        Intent intent = new Intent("closemaintainview");
        parent.activity.activity.sendBroadcast(intent);
        parent.activity.finish();
    }
}
