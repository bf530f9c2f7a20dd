package com.dorlera.caronline.activity;

import android.view.View;

/**
 * Tapping the empty avatar starts a WeChat login; its result comes back as "wx.action".
 */
class HeadPicClickListener implements View.OnClickListener {

    final MyMessageCenterActivity activity;

    HeadPicClickListener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendWechatAuth();
    }
}
