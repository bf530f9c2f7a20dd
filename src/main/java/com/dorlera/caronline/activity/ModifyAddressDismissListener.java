/*
 * Acts as a dialog button handler: onClick dismisses the dialog that reported the tap, whatever
 * button index it receives.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the screen stays open.
 */
class ModifyAddressDismissListener implements DialogInterface.OnClickListener {

    ModifyAddressDismissListener(ModifyAddressCallback callback) {
        parent = callback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final ModifyAddressCallback parent;
}
