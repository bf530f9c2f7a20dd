/*
 * Button listener for the alert shown after an address was added: it sets result code 0 on the
 * address screen, then closes that screen with its animation.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

class AddAddressOkListener implements DialogInterface.OnClickListener {

    AddAddressOkListener(AddAddressCallback callback) {
        parent = callback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.setResult(0);
        parent.activity.finishWithAnim();
    }

    final AddAddressCallback parent;
}
