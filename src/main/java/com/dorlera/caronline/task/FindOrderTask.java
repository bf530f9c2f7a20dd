/*
 * Fetches the OrderDetail for params[0] from an OrderApi built with each task.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.OrderApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.OrderDetail;

public class FindOrderTask extends BaseAsyncTask<String, Object, OrderDetail> {

    public FindOrderTask(ResultListener resultListener) {
        super(resultListener);
    }

    private OrderApi service = new OrderApi();

    @Override
    protected OrderDetail doInBackground(String... params) {
        // When response is already set, the call is skipped and null is returned, which differs
        // from the empty OrderDetail returned on failure.
        if (response != null) {
            return null;
        } else {
            // A failure returns this newly built OrderDetail rather than null and records the error
            // in response.
            OrderDetail result = new OrderDetail();
            try {
                // params must hold at least one element; an empty array throws
                // ArrayIndexOutOfBoundsException, which this catch does not handle.
                result = service.getOrderDetail(params[0]);
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }
}
