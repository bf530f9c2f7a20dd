/*
 * Pauses auto scrolling while a finger is on the pager and restarts it on release.
 */
package com.dorlera.caronline.view;

import android.view.MotionEvent;
import android.view.View;

class ImgScrollTouchListener implements View.OnTouchListener {
    final MyImgScroll viewAdv;
    ImgScrollTouchListener(MyImgScroll viewAdv) {
        this.viewAdv = viewAdv;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every other action, including ACTION_DOWN, ACTION_MOVE and ACTION_CANCEL, stops the auto
        // scroll.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            viewAdv.startAutoScroll();
        }
        else {
            viewAdv.stopAutoScroll();
        }
        // Returning false leaves the event for the pager to handle.
        return false;
    }
};
