/*
 * Fetches a bill summary map from BillService.getBillSummary for params[0].
 */
package com.dorlera.caronline.task;

import java.util.HashMap;
import java.util.Map;

import com.dorlera.caronline.api.BillService;
import com.dorlera.caronline.base.BaseAsyncTask;

public class GetSettingsTask extends BaseAsyncTask<String, Object, Map<String, Object>> {

    public GetSettingsTask(ResultListener resultListener) {
        super(resultListener);
    }

    private BillService service = new BillService();

    @Override
    protected Map<String, Object> doInBackground(String... params) {
        if (response != null) {
            return null;
        } else {
            // Returned empty if the call throws.
            Map<String, Object> result = new HashMap<String, Object>();
            try {
                result = service.getBillSummary(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
