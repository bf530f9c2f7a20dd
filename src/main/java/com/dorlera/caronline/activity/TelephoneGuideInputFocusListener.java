/*
 * Ties the selected state of firstStepCircle to focus: it is selected exactly while the attached
 * view holds focus and cleared as soon as focus moves away.
 */
package com.dorlera.caronline.activity;

import android.view.View;

/**
 * 验证手机输入框获取焦点的监听
 */
class TelephoneGuideInputFocusListener implements View.OnFocusChangeListener {

    final TelephoneGuideActivity activity;

    TelephoneGuideInputFocusListener(TelephoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.firstStepCircle.setSelected(true);
        } else {
            activity.firstStepCircle.setSelected(false);
        }
    }

}
