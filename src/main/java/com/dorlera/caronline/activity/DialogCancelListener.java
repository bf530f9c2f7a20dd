/*
 * Button handler that cancels the dialog passed to its constructor, which also fires any cancel
 * listener set on that dialog.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final IllegalPaymentActivity activity;
    final Dialog dialog;

    DialogCancelListener(IllegalPaymentActivity target, Dialog d) {
        activity = target;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

}
