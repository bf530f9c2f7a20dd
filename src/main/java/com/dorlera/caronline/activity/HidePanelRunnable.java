/*
 * Slides the shop-count panel out with the push_left_out animation and hides it; ShowPanelRunnable
 * is its counterpart that slides the panel back in.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorlera.caronline.R;

class HidePanelRunnable implements Runnable {

    final XCMapActivity activity;

    HidePanelRunnable(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(activity.activity, R.anim.push_left_out);
        activity.shopCountLayout.startAnimation(animation);
        // GONE, not INVISIBLE, so the panel also gives up its layout space.
        activity.shopCountLayout.setVisibility(View.GONE);
    }
}
