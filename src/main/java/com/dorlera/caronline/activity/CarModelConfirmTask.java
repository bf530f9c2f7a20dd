/*
 * Runs on MaintainIndexActivity and may ask the user to confirm the shown car model as their own.
 * When the condition below holds, it builds a dialog from the scheduledialog layout, sets the
 * question text, and attaches the cancel and save listeners. Both listeners get this task and
 * reach the activity through it.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class CarModelConfirmTask implements Runnable {
    final MaintainIndexActivity activity;

    CarModelConfirmTask(MaintainIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the prompt only when opened from "modellist", with no user or a user whose
        // carModel.cid is 0, and no default model saved yet; otherwise it does nothing.
        if (this.activity.intent.getStringExtra("from") != null && this.activity.intent.getStringExtra("from").equals("modellist") && ((MyApplication.getUserInfo() == null || MyApplication.getUserInfo().carModel.cid == 0) && MyApplication.getDefaultCarModelValue().equals(""))) {
            // The dialog is stored in activity.loadingDialog, not in a local variable, because
            // CarModelCancelListener and CarModelSaveListener close it through
            // task.activity.loadingDialog.
            this.activity.loadingDialog = new Dialog(this.activity.context, R.style.scheduleDialog);
            this.activity.loadingDialog.setContentView(R.layout.scheduledialog);
            TextView title = (TextView) this.activity.loadingDialog.findViewById(R.id.sdialog_title);
            Button cancel = (Button) this.activity.loadingDialog.findViewById(R.id.sdialog_cancle);
            Button confirm = (Button) this.activity.loadingDialog.findViewById(R.id.sdialog_ok);
            title.setText("亲~是否确定该车型为您爱车型号？确定后系统会自动为您匹配最低价的保养4S店，还有最低价保险等会员超值服务哦！");
            // Each button listener keeps a reference to this task so that it can read the
            // activity's intent extras and close the dialog.
            cancel.setOnClickListener(new CarModelCancelListener(this));
            confirm.setOnClickListener(new CarModelSaveListener(this));
            this.activity.loadingDialog.show();
        }
    }
}
