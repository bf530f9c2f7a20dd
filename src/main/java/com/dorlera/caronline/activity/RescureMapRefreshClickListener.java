/*
 * Starts a rescue phone call from the map screen for certified users.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.task.VerifyAccountTask;
import com.dorlera.caronline.util.AppUtils;

class RescureMapRefreshClickListener implements View.OnClickListener {

    final RescureMapActivity activity;
    
    RescureMapRefreshClickListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      //判断是否是认证用户，认证用户才能拨打救援电话
        if (activity.checkCertification()) {
          //用户次数大于0时才执行任务
            if (MyApplication.getUserExtraCount() > 0) {
                // The verification task runs with no result listener, and the call below starts
                // without waiting for it. A user with an extra count of zero is still called
                // through.
                activity.rescueTask = new VerifyAccountTask(null, activity.rescueModel);
                activity.rescueTask.execute(new String[0]);
            }
            //拨打电话
            AppUtils.callPhone(activity.activity,MyApplication.getRescueTelephone());
        }
    }

}
