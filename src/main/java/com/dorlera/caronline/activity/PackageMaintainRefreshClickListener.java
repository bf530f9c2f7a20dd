/*
 * On click, delegates entirely to PackageMaintainActivity.checkLoginThenChat; this listener adds
 * no logic of its own.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class PackageMaintainRefreshClickListener implements View.OnClickListener {

    final PackageMaintainActivity activity;

    PackageMaintainRefreshClickListener(PackageMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkLoginThenChat();
    }

}
