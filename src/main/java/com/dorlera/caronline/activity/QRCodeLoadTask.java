/*
 * Background task that fetches a wash coupon for QRCodeActivity, using the key given at
 * construction, and hands the resulting map to its listener.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.HashMap;
import java.util.Map;

class QRCodeLoadTask extends BaseAsyncTask {

    final QRCodeActivity activity;
    final String key;

    QRCodeLoadTask(QRCodeActivity activity, BaseAsyncTask.ResultListener callback, String key) {
        super(callback);
        this.activity = activity;
        this.key = key;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadQRCode((String[]) params);
    }

    /**
     * Returns null without a request when the inherited response is already set.
     */
    protected Map<String, String> loadQRCode(String... requestParams) {
        Map<String, String> result = null;
        if (response != null) {
        } else {
            // This empty map is what gets returned if getWashCoupon throws. In that case, the
            // AppException's code and message are kept in the inherited response instead.
            result = new HashMap<String, String>();
            try {
               result = activity.couponModel.getWashCoupon(key);
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
        }
        return result;
    }
}
