/*
 * Dialog listener for unregistered users on the rescue map. Cancelling shows the need_to_resgit
 * toast and then opens the telephone guide screen, while confirming does nothing here.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.R;
import com.dorlera.caronline.view.RegistrationDialog;
import com.dorlera.caronline.util.AppUtils;

class RescureMapNoRegistrationListener implements RegistrationDialog.RegistrationDialogListener {

    final RescureMapActivity activity;
    
    RescureMapNoRegistrationListener(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        
    }

    @Override
    public void onCancel() {
        AppUtils.showToast(activity.activity, activity.getString(R.string.need_to_resgit));
        activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
    }
    
}
