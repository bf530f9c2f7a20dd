/*
 * Receives the update check's status. Only status 0 logs a field of the update info and shows
 * UpdateDialog with it; any other status is only written to the log.
 */
package com.dorlera.caronline.activity;

import android.util.Log;

import com.dorlera.caronline.util.LogUtil;
import com.dorlera.caronline.util.UpdateDialog;

class UpdateResponseListener implements com.umeng.update.k{

    final MyMainActivity activity;

    UpdateResponseListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int updateStatus, com.umeng.update.o updateInfo) {
        //判断更新结果
        Log.d("MyMain", "updateStatus="+updateStatus);
        switch (updateStatus){
            case 0:
                LogUtil.log(updateInfo.d);
                UpdateDialog.showUpdateDialog(activity.context, updateInfo);
                break;
        }

    }
}
