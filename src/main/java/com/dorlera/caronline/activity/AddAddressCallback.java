/*
 * Handles the add-address task's callbacks for DeliveryAddressActivity. A loading dialog is stored
 * on the activity when the task starts. On success an alert is shown, and its button either closes
 * the address screen (when the address was added) or only dismisses the alert (when it was not).
 */
package com.dorlera.caronline.activity;

import android.app.AlertDialog;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class AddAddressCallback implements BaseAsyncTask.ResultListener {

    AddAddressCallback(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String s)
    {
        activity.progressDialog = AppUtils.createLoadingDialog(activity.activity);
    }

    @Override
    public void onResult(Object obj, Boolean success, String s)
    {
        // The loading dialog is closed before any branching, so it also goes away on failure,
        // where no alert is shown at all.
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
        }
        if(success.booleanValue())
        {
            // On success the result object must be a Boolean that tells whether the address was
            // added; any other type would throw ClassCastException.
            boolean added = ((Boolean)obj).booleanValue();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle("\u6DFB\u52A0\u5730\u5740");
            if(added)
            {
                builder.setMessage("\u6DFB\u52A0\u6210\u529F");
                builder.setPositiveButton("\u786E\u5B9A", new AddAddressOkListener(this));
                builder.show();
            } else
            {
                builder.setMessage("\u6DFB\u52A0\u5931\u8D25");
                builder.setPositiveButton("\u786E\u5B9A", new AddAddressDismissListener(this));
                builder.show();
            }
        }
    }

    final DeliveryAddressActivity activity;
}
