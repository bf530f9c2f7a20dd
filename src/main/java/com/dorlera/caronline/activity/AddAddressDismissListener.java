/*
 * Button listener for the alert shown when an address was not added; it only closes that alert and
 * leaves the address screen open for another try.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

class AddAddressDismissListener implements DialogInterface.OnClickListener {

    AddAddressDismissListener(AddAddressCallback callback) {
        parent = callback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final AddAddressCallback parent;
}
