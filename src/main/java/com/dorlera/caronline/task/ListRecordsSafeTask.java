/*
 * Fetches the shop list from ShopApi.getShopList in the background. The params are converted to
 * String[] but are not used.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ShopApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.ShopBrief;

import java.util.List;

public class ListRecordsSafeTask extends BaseAsyncTask {
    /**
     * Package-private and not final, so code in the same package can replace the ShopApi.
     */
    ShopApi listService = new ShopApi();

    @Override
    protected Object doInBackground(Object[] params) {
        return listRecordsSafe(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ListRecordsSafeTask(ResultListener listener) {
        super(listener);
    }

    protected List<ShopBrief> listRecordsSafe(String... params) {
        // Starts null and stays null when getShopList throws AppException, with the error kept in
        // response.
        List<ShopBrief> nodeList = null;
        if (response != null) {
            return null;
        }

        try {
            nodeList = listService.getShopList();
        } catch (AppException e) {
            response = new ApiResponse(e.getErrorCode(),
                    e.getMessage());
            e.printStackTrace();
        }

        return nodeList;
    }
}
