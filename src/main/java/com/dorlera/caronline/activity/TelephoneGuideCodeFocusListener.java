/*
 * Mirrors the focus of the view it is attached to onto nextStepCircle. The circle is selected
 * while that view has focus and cleared when focus leaves.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class TelephoneGuideCodeFocusListener implements View.OnFocusChangeListener {

    final TelephoneGuideActivity activity;

    TelephoneGuideCodeFocusListener(TelephoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.nextStepCircle.setSelected(true);
        } else {
            activity.nextStepCircle.setSelected(false);
        }
    }

}
