/*
 * Opens ViewMapActivity with the state that MaintainIndexActivity has built up: the session
 * location, the static spareValue set by the query callbacks, the current tab, and the page title.
 * The tab and the title come from the last tab clicked. showshop and isShowRefresh are always
 * true.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class OpenMaintainMapListener implements View.OnClickListener {
    final MaintainIndexActivity activity;

    OpenMaintainMapListener(MaintainIndexActivity maintainIndexActivity) {
        this.activity = maintainIndexActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", MyApplication.session);
        bundle.putString("modelValue", MaintainIndexActivity.spareValue);
        bundle.putString("maintaintype", MaintainIndexActivity.currentTab);
        bundle.putBoolean("showshop", true);
        bundle.putString("maintaintitle", this.activity.pageTitle);
        bundle.putBoolean("isShowRefresh", true);
        this.activity.startActivityWithAnim(ViewMapActivity.class, bundle);
    }
}
