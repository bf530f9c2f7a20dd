/*
 * Gets month bills as string maps from BillService.getMonthBills(params[0]) in the background.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.BillService;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListSearchTask extends BaseAsyncTask {
    private BillService searchService = new BillService();

    @Override
    protected Object doInBackground(Object[] params) {
        // Non-String params throw ArrayStoreException during this copy, before listSearch's try
        // starts.
        return listSearch(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ListSearchTask(ResultListener listener) {
        super(listener);
    }

    protected List<Map<String, String>> listSearch(String... params) {
        if (response != null) {
            return null;
        }

        // Returned unchanged when any Exception occurs, including an empty params array. The error
        // is only printed and response is not set, so a failure looks like an empty result.
        List<Map<String, String>> fetchedItems = new ArrayList<Map<String, String>>();
        try {
            fetchedItems = searchService.getMonthBills(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fetchedItems;
    }
}
