/*
 * Queries ViolationApi.getViolationList with the first two string parameters in the background and
 * returns its List<ShopLocation>. A response that is already set skips the call.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ViolationApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.ShopLocation;

import java.util.ArrayList;
import java.util.List;

public class ListItemsTask extends BaseAsyncTask {
    private ViolationApi shopService = new ViolationApi();

    @Override
    protected Object doInBackground(Object[] params) {
        // Parameters become a String[]. listItems needs at least two, and fewer throw
        // ArrayIndexOutOfBoundsException outside the AppException catch.
        return listItems(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ListItemsTask(ResultListener listener) {
        super(listener);
    }

    protected List<ShopLocation> listItems(String... params) {
        if (response != null) {
            return null;
        }

        // When getViolationList throws AppException, response is set and null is returned.
        List<ShopLocation> shops = new ArrayList<>();
        try {
            shops = shopService.getViolationList(params[0], params[1]);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            // Returning null discards the empty list, so on failure both the null result and
            // response mark the error.
            return null;
        }


        return shops;
    }
}
