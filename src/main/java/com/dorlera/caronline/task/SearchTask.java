/*
 * Calls BillService.addBill with the first two string parameters in the background and returns its
 * list of string maps.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.BillService;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchTask extends BaseAsyncTask {
    /**
     * Public and not final, so other code can replace the BillService before the task runs.
     */
    public BillService searchService = new BillService();

    @Override
    protected Object doInBackground(Object[] params) {
        return search(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public SearchTask(ResultListener listener) {
        super(listener);
    }

    protected List<Map<String, String>> search(String... params) {
        if (response != null) {
            return null;
        }

        // Any Exception leaves this empty list as the result, without setting response.
        List<Map<String, String>> fetchedItems = new ArrayList<Map<String, String>>();
        try {
            fetchedItems = searchService.addBill(params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fetchedItems;
    }
}
