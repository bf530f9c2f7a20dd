/*
 * Makes the shop-count panel visible while it plays push_right_in, the reverse of
 * HidePanelRunnable.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorlera.caronline.R;

class ShowPanelRunnable implements Runnable {

    final XCMapActivity activity;

    ShowPanelRunnable(XCMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(activity.activity, R.anim.push_right_in);
        activity.shopCountLayout.startAnimation(animation);
        // VISIBLE restores the layout space that HidePanelRunnable's GONE removed.
        activity.shopCountLayout.setVisibility(View.VISIBLE);
    }
}
