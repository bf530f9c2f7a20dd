package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog it was built with.
 */
class DialogCancelListener2 implements View.OnClickListener {
    
    final XCMapActivity activity;
    final Dialog dialog;

    DialogCancelListener2(XCMapActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
