/*
 * Submits the typed fault description as a rescue request, or sends users whose type is zero or
 * below to the telephone guide.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class RescureMapReportClickListener implements View.OnClickListener {

    final RescureMapActivity activity;
    
    RescureMapReportClickListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //判断是否认证用户
        if (MyApplication.getUserType() > 0) {
            // Any non-empty text is sent as typed, so even a single space passes; empty text only
            // shows a toast.
            if (activity.describeEdit.getText().length() > 0) {
                activity.validateTask = new RescureMapReportTask(this, activity.mapCallback);
                activity.validateTask.execute(new String[]{activity.describeEdit.getText().toString()});
            } else {
                AppUtils.showToast(activity.context, "亲~故障描述不能为空哦！");
            }
        } else {
            activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
        }
    }

}
