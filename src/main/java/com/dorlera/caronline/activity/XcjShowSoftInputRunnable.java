/*
 * Toggles the soft keyboard when run. toggleSoftInput shows it if hidden and hides it if shown,
 * and HIDE_NOT_ALWAYS leaves open a keyboard that was forced open.
 */
package com.dorlera.caronline.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dorlera.caronline.base.BaseActivity;

/**
 * Toggles the soft keyboard for XcjActivity
 */
class XcjShowSoftInputRunnable implements Runnable {

    private final BaseActivity activity;

    XcjShowSoftInputRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
