/*
 * Switches the package screen's bottom controls when its tab changes, keyed on the tab id text.
 */
package com.dorlera.caronline.activity;

import android.util.Log;
import android.view.View;
import android.widget.TabHost;

class PackageMaintainTabChangeListener implements TabHost.OnTabChangeListener {

    final PackageMaintainActivity activity;

    PackageMaintainTabChangeListener(PackageMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.d("weixin", "tabId=" + tabId);
        // On the review tab, the booking button becomes INVISIBLE and keeps its layout space; any
        // other tab makes it visible. The call-phone layout is GONE in both branches.
        if (tabId.equals("用户评论")) {
            activity.onlineBookingButton.setVisibility(View.INVISIBLE);
            activity.callPhoneLayout.setVisibility(View.GONE);
        } else {
            activity.onlineBookingButton.setVisibility(View.VISIBLE);
            activity.callPhoneLayout.setVisibility(View.GONE);
        }
    }

}
