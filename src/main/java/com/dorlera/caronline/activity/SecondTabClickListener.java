/*
 * Switches the view flipper to child 1 with a fade, selecting mapBtn and clearing shopListBtn; it
 * mirrors FirstTabClickListener, which handles child 0.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorlera.caronline.R;

class SecondTabClickListener implements View.OnClickListener {
    
    final XCMapActivity activity;

    SecondTabClickListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Skipped when child 1 is already shown, so repeated taps neither replay the fade nor
        // change the button states.
        if (activity.viewFlipper.getDisplayedChild() != 1) {
            activity.shopListBtn.setSelected(false);
            activity.mapBtn.setSelected(true);
            activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.fade_in));
            activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.fade_out));
            activity.viewFlipper.setDisplayedChild(1);
        }
    }
}
