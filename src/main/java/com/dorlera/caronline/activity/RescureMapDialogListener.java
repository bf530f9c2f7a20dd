/*
 * Dialog listener for the rescue map: cancelling opens RegistrationActivity, while confirming
 * takes no action in this listener.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.view.RegistrationDialog;

class RescureMapDialogListener implements RegistrationDialog.RegistrationDialogListener {

    final RescureMapActivity activity;

    RescureMapDialogListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        
    }

    @Override
    public void onCancel() {
        activity.startActivityWithAnim(RegistrationActivity.class, null);
    }

}
