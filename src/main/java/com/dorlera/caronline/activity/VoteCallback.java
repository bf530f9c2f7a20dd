/*
 * Shows a progress dialog when the praise-state request starts. On success it opens one of two
 * confirm dialogs, depending on the returned Integer.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class VoteCallback implements BaseAsyncTask.ResultListener {

    final XCMapActivity activity;
    
    VoteCallback(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String msg) {
        activity.progressDialog12 = AppUtils.showProgressDialog(activity.activity);
    }

    @Override
    public void onResult(Object result, Boolean success, String msg) {
        if (activity.progressDialog12 != null) {
            activity.progressDialog12.dismiss();
        }
        if (success) {
            // 0 opens the first prompt with true; any other value, such as 1, opens the second
            // with false. A failed request only dismisses the progress dialog.
            if (((Integer) result).intValue() == 0) {
                activity.showDialog("亲 ～ 是否给这家店点个赞", true);
            } else {
                activity.showDialog("亲 ～ 您已赞过该店，是否要取消该赞", false);
            }
        }
    }
}
