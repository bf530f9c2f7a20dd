/*
 * Forwards each click on its attached view to TelephoneGuideActivity.sendWechatAuth and does
 * nothing else itself.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * 发送微信验证码监听
 */
class WechatAuthClickListener implements View.OnClickListener {

    final TelephoneGuideActivity activity;

    WechatAuthClickListener(TelephoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendWechatAuth();
    }

}
