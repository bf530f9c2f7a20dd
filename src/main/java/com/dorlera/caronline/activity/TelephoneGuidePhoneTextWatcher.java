/*
 * Enables the code input only once the phone field holds enough characters; afterTextChanged is
 * the only callback that does anything.
 */
package com.dorlera.caronline.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TelephoneGuidePhoneTextWatcher implements TextWatcher {

    final TelephoneGuideActivity activity;

    TelephoneGuidePhoneTextWatcher(TelephoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads phoneInput rather than s and trims it first, so 11 digits with surrounding spaces
        // still count as 11. Ten characters, or a null field, disable the code input again.
        if (activity.phoneInput != null && activity.phoneInput.getText().toString().trim().length() >= 11) {
            activity.codeInput.setEnabled(true);
        } else {
            activity.codeInput.setEnabled(false);
        }
    }

}
