/*
 * Dialog button listener for the JS bridge. It cancels the dialog and opens the order list with
 * isfrompay set to true. It then finishes the web view activity, which removes that screen from
 * the back stack.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

class JsDialogClickListener  implements android.view.View.OnClickListener {
    final WebViewActivity.JSTOJava jsBridger;
    final Dialog dialog;
    JsDialogClickListener(WebViewActivity.JSTOJava jsBridger, Dialog dialog) {
        this.jsBridger = jsBridger;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
        Bundle extras = new Bundle();
        extras.putBoolean("isfrompay", true);
        jsBridger.activity.startActivityWithAnim(MessageMyOrderActivity.class, extras);
        jsBridger.activity.finish();
    }
}
