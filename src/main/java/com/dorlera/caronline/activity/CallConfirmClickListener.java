/*
 * Opens a confirmation dialog before calling a driver from DriverInfoActivity. The dialog names
 * the driver from the intent's "name" extra, together with the distance and estimated minutes
 * given at construction.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;

class CallConfirmClickListener implements View.OnClickListener {
    final DriverInfoActivity activity;
    final String distance;
    final int minutes;

    CallConfirmClickListener(DriverInfoActivity activity, String distance, int minutes) {
        this.activity = activity;
        this.distance = distance;
        this.minutes = minutes;
    }

    @Override
    public void onClick(View view) {
        // The dialog is kept on the activity rather than in a local variable because the cancel
        // and call listeners reach it through owner.activity.dialog.
        activity.dialog = new Dialog(activity.activity, R.style.scheduleDialog);
        activity.dialog.setContentView(R.layout.scheduledialog);
        TextView dtitle = (TextView) activity.dialog.findViewById(R.id.sdialog_title);
        Button dcancle = (Button) activity.dialog.findViewById(R.id.sdialog_cancle);
        Button docall = (Button) activity.dialog.findViewById(R.id.sdialog_ok);
        docall.setText("呼  叫");
        // Adds 2 pixels of extra spacing with a multiplier of 1 so the four title lines do not
        // crowd together.
        dtitle.setLineSpacing(2, 1);
        dtitle.setText("您将请:\n" + activity.intent.getStringExtra("name") + "师傅为您代驾\n距您" + distance + "\n预计"
                + minutes + "分钟到达");
        dcancle.setOnClickListener(new CallDialogCancelListener(this));
        docall.setOnClickListener(new CallConfirmOkListener(this));
        activity.dialog.show();
    }
}
