/*
 * Reports a booking outcome on DriverAddressActivity, with the progress dialog covering the task's
 * run. A non-empty result string opens a confirmation dialog whose button closes the screen, and
 * an empty one shows a failure toast.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class BookingResultCallback implements BaseAsyncTask.ResultListener {
    final DriverAddressActivity activity;

    BookingResultCallback(DriverAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.showProgressDialog();
    }
    @Override
    public void onResult(Object result, Boolean success, String errorStr) {
        activity.dismissProgressDialog();
        // When success is false, nothing is shown beyond dismissing the progress dialog.
        if (success) {
            String bookingResult = (String) result;
            // A null or "" result counts as a failed booking even though the task reported
            // success.
            if (bookingResult != null && !bookingResult.equals("")) {
                final Dialog dialog = new Dialog(activity.context, R.style.scheduleDialog);
                dialog.setContentView(R.layout.schedule_twodialog);
                TextView dtitle = (TextView) dialog.findViewById(R.id.sdialog_two_title);
                TextView dcontent = (TextView) dialog.findViewById(R.id.sdialog_two_content);
                Button doneButton = (Button) dialog.findViewById(R.id.sdialog_two_ok);
                dcontent.setText("亲~您已预约成功，师傅会尽快与您联系哦！");
                doneButton.setText("好的，我知道了");
                // The listener is given the dialog so it can cancel it after finishing the
                // activity.
                doneButton.setOnClickListener(new BookingDialogOkListener(this, dialog));
                dialog.show();
            } else {
                AppUtils.showToast(activity.context, "预约失败");
            }
        }
    }
}
