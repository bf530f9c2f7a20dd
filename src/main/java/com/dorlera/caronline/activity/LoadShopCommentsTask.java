/*
 * Background task that fetches the praise list for the activity's selectedShopId from shopStore
 * and returns it from doInBackground. An AppException is caught and stored in the inherited
 * response field as an ApiResponse rather than thrown.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LoadShopCommentsTask extends BaseAsyncTask {

    final XCMapActivity activity;

    LoadShopCommentsTask(XCMapActivity activity, ResultListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The String arguments are passed along but loadComments never reads them; selectedShopId
        // must be set before execute.
        return loadComments((String[]) objects);
    }

    protected List<Map<String, String>> loadComments(String... els) {
        List<Map<String, String>> result = null;

        // A response already present when the task runs means no store call and a null result.
        if (response != null) {
            result = null;
        } else {
            // If getShopComments throws AppException, this empty list is returned; response is set.
            result = new ArrayList<Map<String, String>>();
            try {
                result = activity.shopStore.getShopPraises(activity.selectedShopId);
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
        }
        return result;
    }
}
