package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.OrderApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class ListShopsTask extends BaseAsyncTask {
    private OrderApi checkService = new OrderApi();

    @Override
    protected Object doInBackground(Object[] params) {
        return listShops(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ListShopsTask(ResultListener listener) {
        super(listener);
    }

    /**
     * Params are unused by getMaintainOrders. Null means response was already set. An AppException
     * leaves the empty list as the result and records the error in response.
     */
    protected List<OrderInfo> listShops(String... params) {
        if (response != null) {
            return null;
        }

        List<OrderInfo> nodeList = new ArrayList<>();
        try {
            nodeList = checkService.getMaintainOrders();
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return nodeList;
    }
}
