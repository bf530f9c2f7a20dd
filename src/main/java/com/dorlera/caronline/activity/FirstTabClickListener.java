/*
 * Switches the view flipper to child 0 with a fade, marking shopListBtn selected and mapBtn
 * unselected; SecondTabClickListener does the mirror image for child 1.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorlera.caronline.R;

class FirstTabClickListener implements View.OnClickListener {
    
    final XCMapActivity activity;

    FirstTabClickListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Tapping the tab already shown does nothing, so no fade replays and the button states
        // stay as they are.
        if (activity.viewFlipper.getDisplayedChild() != 0) {
            activity.shopListBtn.setSelected(true);
            activity.mapBtn.setSelected(false);
            activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.fade_in));
            activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.fade_out));
            activity.viewFlipper.setDisplayedChild(0);
        }
    }
}
