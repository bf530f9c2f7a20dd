/*
 * Click handler on the rescue map that opens MainInfoActivity with no extras through the animated
 * start.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class RescureMapMainInfoClickListener implements View.OnClickListener {

    final RescureMapActivity activity;
    
    RescureMapMainInfoClickListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(MainInfoActivity.class, null);
    }

}
