package com.dorlera.caronline.activity;

import com.dorlera.caronline.view.RegistrationDialog;

class RegistrationDialogListener2 implements RegistrationDialog.RegistrationDialogListener {

    final RegistrationActivity activity;

    RegistrationDialogListener2(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finishWithAnim();
    }

    @Override
    public void onCancel() {
        activity.startActivityForResultWithAnim(TakeCertActivity.class, null,7);
    }

}
