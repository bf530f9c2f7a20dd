/*
 * Keeps the address form's hints and save button in step with what has been typed.
 * afterTextChanged toggles each field's hint on its own. onTextChanged shows the save button only
 * when city, street, name and phone all hold non-blank text. Both callbacks re-read every field
 * rather than using the changed text, so the result does not depend on which field fired.
 */
package com.dorlera.caronline.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class AddressTextWatcher implements TextWatcher {

    AddressTextWatcher(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. A field counts as filled only if its
        // trimmed text is non-empty, so "  " leaves its hint gone.
        if(activity.cityEdit.getText() != null && !activity.cityEdit.getText().toString().trim().equals(""))
        {
            activity.cityHint.setVisibility(0);
        } else
        {
            activity.cityHint.setVisibility(8);
        }
        if(activity.streetEdit.getText() != null && !activity.streetEdit.getText().toString().trim().equals(""))
        {
            activity.streetHint.setVisibility(0);
        } else
        {
            activity.streetHint.setVisibility(8);
        }
        if(activity.nameEdit.getText() != null && !activity.nameEdit.getText().toString().trim().equals(""))
        {
            activity.nameHint.setVisibility(0);
        } else
        {
            activity.nameHint.setVisibility(8);
        }
        if(activity.phoneEdit.getText() != null && !activity.phoneEdit.getText().toString().trim().equals(""))
        {
            activity.phoneHint.setVisibility(0);
        } else
        {
            activity.phoneHint.setVisibility(8);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        Log.d("driverInfo", "textWatcher");
        // For example, city "X", street "Y", name "Z" and phone " " fail the trimmed check on
        // phone, so the button is set to GONE until a visible character is typed there.
        if(activity.cityEdit.getText() != null && !activity.cityEdit.getText().toString().trim().equals("") && activity.streetEdit.getText() != null && activity.nameEdit.getText() != null && activity.phoneEdit.getText() != null && !activity.streetEdit.getText().toString().trim().equals("") && !activity.nameEdit.getText().toString().trim().equals("") && !activity.phoneEdit.getText().toString().trim().equals(""))
        {
            activity.saveButton.setVisibility(0);
        } else
        {
            activity.saveButton.setVisibility(8);
        }
    }

    final DeliveryAddressActivity activity;
}
