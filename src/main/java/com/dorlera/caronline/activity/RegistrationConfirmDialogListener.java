/*
 * Answers the registration dialog. Confirming closes the registration screen, and cancelling opens
 * the certificate screen to get a result back.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.view.RegistrationDialog;

class RegistrationConfirmDialogListener implements RegistrationDialog.RegistrationDialogListener {

    final RegistrationActivity activity;

    RegistrationConfirmDialogListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finishWithAnim();
    }

    @Override
    public void onCancel() {
        // Passes null extras and 7 as the request code.
        activity.startActivityForResultWithAnim(TakeCertActivity.class, null,7);
    }

}
