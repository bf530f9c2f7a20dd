/*
 * Handles the modify-address task's callbacks for DeliveryAddressActivity: a loading dialog while
 * the task runs, then an alert. A non-null AddressInfo result gets a button that closes the screen
 * and broadcasts the saved address. A null result gets a button that only closes the alert.
 */
package com.dorlera.caronline.activity;

import android.app.AlertDialog;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.AddressInfo;
import com.dorlera.caronline.util.AppUtils;

class ModifyAddressCallback implements BaseAsyncTask.ResultListener {

    ModifyAddressCallback(DeliveryAddressActivity activity) {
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
        // The loading dialog closes on any result, and a failed task shows no alert.
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
        }
        if(success.booleanValue())
        {
            // The result is cast to AddressInfo; in the branch below, a null result takes the
            // not-modified path.
            AddressInfo addressinfo = (AddressInfo)obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle("\u4FEE\u6539\u5730\u5740");
            if(addressinfo != null)
            {
                builder.setMessage("\u4FEE\u6539\u6210\u529F");
                builder.setPositiveButton("\u786E\u5B9A", new ModifyAddressOkListener(this, addressinfo));
                builder.show();
            } else
            {
                builder.setMessage("\u4FEE\u6539\u5931\u8D25");
                builder.setPositiveButton("\u786E\u5B9A", new ModifyAddressDismissListener(this));
                builder.show();
            }
        }
    }

    final DeliveryAddressActivity activity;
}
