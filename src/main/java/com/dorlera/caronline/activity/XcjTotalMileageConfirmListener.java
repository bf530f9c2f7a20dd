/*
 * Saves the total mileage typed in the dialog. It shows the value in kmNumInput, stores it as the
 * int "maintaincount" and broadcasts "action.XsjActivity". For a user type above zero it also
 * passes the raw text to an AccountExistsTask.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.task.AccountExistsTask;

/**
 * Extracted DialogInterface.OnClickListener for XcjActivity
 */
class XcjTotalMileageConfirmListener implements DialogInterface.OnClickListener {

    private final EditText input;
    private final XcjTotalMileageEditClickListener owner;

    XcjTotalMileageConfirmListener(XcjTotalMileageEditClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String carBrandCodeInInputValue = this.input.getText().toString();
        // Blank text skips every step, so no broadcast or task goes out for an empty entry.
        if (carBrandCodeInInputValue != null && !carBrandCodeInInputValue.equals("")) {
            owner.activity.kmNumInput.setText(carBrandCodeInInputValue);
            SharedPreferences.Editor editor = MyApplication.prefs.edit();
            editor.putInt("maintaincount", Integer.valueOf(carBrandCodeInInputValue));
            editor.commit();
            Intent intent = new Intent();
            intent.setAction("action.XsjActivity");
            owner.activity.sendBroadcast(intent);
            if (MyApplication.getUserType() > 0) {
                // The task gets a null listener, so its result is not handled here.
                new AccountExistsTask(null).execute(new String[]{carBrandCodeInInputValue});
            }
        }
    }
}
