/*
 * Saves the last-maintenance mileage typed in the dialog. The text goes into the activity's
 * kmLastNumInput field and is stored as the int "lastmaintaincount".
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dorlera.caronline.MyApplication;

/**
 * Extracted DialogInterface.OnClickListener for XcjActivity
 */
class XcjLastMaintainConfirmListener implements DialogInterface.OnClickListener {

    private final EditText input;
    private final XcjLastMaintainEditClickListener owner;

    XcjLastMaintainConfirmListener(XcjLastMaintainEditClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String carBrandCodeInInputValue = this.input.getText().toString();
        // Empty input is skipped, leaving the field and stored value unchanged. The edit dialog
        // limits number input to six characters, so an entry such as "120000" is stored as 120000.
        if (carBrandCodeInInputValue != null && !carBrandCodeInInputValue.equals("")) {
            owner.activity.kmLastNumInput.setText(carBrandCodeInInputValue);
            SharedPreferences.Editor editor = MyApplication.prefs.edit();
            editor.putInt("lastmaintaincount", Integer.valueOf(carBrandCodeInInputValue));
            editor.commit();
        }
    }
}
