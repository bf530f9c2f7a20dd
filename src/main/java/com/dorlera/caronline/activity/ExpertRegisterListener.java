/*
 * Reacts to the registration dialog's buttons. Confirm does nothing, while cancel opens the
 * registration screen with isFromExpert set to true.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import com.dorlera.caronline.view.RegistrationDialog;

class ExpertRegisterListener implements RegistrationDialog.RegistrationDialogListener {

    final ExpertListActivity activity;

    ExpertRegisterListener(ExpertListActivity target) {
        activity = target;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromExpert", true);
        activity.startActivityWithAnim(RegistrationActivity.class, bundle);
    }

}
