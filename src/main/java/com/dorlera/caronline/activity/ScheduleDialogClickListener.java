/*
 * Click handler for a time slot on the time selection screen. Each click builds a fresh dialog
 * stored in activity.dialog and reads the slot's time from the clicked view's tag into
 * activity.selectedTime. The confirmation text is made from the reserve date, the period given at
 * construction, that time and the shop name. The cancel and confirm buttons get listeners that
 * reach the activity through this object.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;

class ScheduleDialogClickListener implements View.OnClickListener {
    final ScheduleTimeActivity activity;
    final String period;

    ScheduleDialogClickListener(ScheduleTimeActivity activity, String period) {
        this.activity = activity;
        this.period = period;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces the activity's dialog field, and the later cancel calls in the
        // button listeners act on this latest dialog.
        activity.dialog = new Dialog(activity.context, R.style.scheduleDialog);
        activity.dialog.setContentView(R.layout.scheduledialog);
        activity.selectedTime = (String) v.getTag();  // “时间点”标识
        // A view without a tag sets selectedTime to null and leaves the new dialog built but never
        // shown.
        if (activity.selectedTime != null) {
            // 标题控件
            TextView meetText = (TextView) activity.dialog.findViewById(R.id.sdialog_title);
            // 取消按钮
            Button cancel = (Button) activity.dialog.findViewById(R.id.sdialog_cancle);
            // 确定按钮
            Button confirm = (Button) activity.dialog.findViewById(R.id.sdialog_ok);
            // 设置点击外部不退出
            activity.dialog.setCanceledOnTouchOutside(false);
            // 设置文字
            meetText.setText("您预约在" + activity.intent.getStringExtra("reserveDate") + period + " " + activity.selectedTime + "去"
                    + activity.intent.getStringExtra("shopName") + "进行基础保养");
            // 取消点击
            cancel.setOnClickListener(new ScheduleDialogCancelListener(this));
            // 确认点击
            confirm.setOnClickListener(new ScheduleConfirmListener(this));
            activity.dialog.show();
        }
    }
}
