/*
 * Result listener for rescheduling. When rsCode is true it shows a non-cancelable dialog, either
 * confirming the new date, weekday, time and shop or saying the change failed. Its confirm button
 * is handled by ScheduleUpdateDialogListener.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.DialogUtil;

class ScheduleUpdateCallback implements BaseAsyncTask.ResultListener {
    final ScheduleTimeActivity activity;

    ScheduleUpdateCallback(ScheduleTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String sUrl) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean rsCode, String method) {
        activity.dismissProgressDialog();
        if (rsCode) {
            Boolean isUpdated = (Boolean) result;
            // weekDay is used 1-based, so 1 picks weekNames[0]; it has to lie between 1 and
            // weekNames.length.
            String week = activity.weekNames[activity.weekDay - 1];
            String message = isUpdated ? "您预约在" + activity.intent.getStringExtra("reserveDate") + week + " " + activity.selectedTime + "去"
                    + activity.intent.getStringExtra("shopName") + "进行基础保养" : "修改失败";
            DialogUtil dialogUtil = new DialogUtil(activity.context, message, new ScheduleUpdateDialogListener(this));
            if (isUpdated) {
                dialogUtil.setTitle("您已改约成功！");
            }
            dialogUtil.setCancelable(false);
            dialogUtil.show();
        }
    }
}
