/*
 * On each timer tick, posts an ImgScrollTask to the activity's UI thread, since Android views may
 * only be changed on that thread.
 */
package com.dorlera.caronline.view;

import java.util.TimerTask;

class ImgScrollTimerTask extends TimerTask {
    final MyImgScroll viewAdv;
    ImgScrollTimerTask(MyImgScroll viewAdv) {
        this.viewAdv = viewAdv;
    }

    @Override
    public void run() {
        viewAdv.activity.runOnUiThread(new ImgScrollTask(this));
    }
};
