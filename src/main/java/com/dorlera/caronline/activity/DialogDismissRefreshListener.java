package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the confirm dialog and returns to the bill list, which reloads the month on resume.
 */
class DialogDismissRefreshListener implements View.OnClickListener {

    private final YckzttjActivity activity;
    private final Dialog dialog;

    DialogDismissRefreshListener(YckzttjActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        activity.finishWithAnim();
    }
}
