/*
 * Calls BillService.deleteBill with the first two string parameters in the background and returns
 * its list of string maps.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.BillService;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPagesTask extends BaseAsyncTask {
    private BillService searchService = new BillService();

    @Override
    protected Object doInBackground(Object[] params) {
        return searchPages(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public SearchPagesTask(ResultListener listener) {
        super(listener);
    }

    protected List<Map<String, String>> searchPages(String... params) {
        if (response != null) {
            return null;
        }

        // Any Exception is caught and printed, including fewer than two params. This empty list
        // then becomes the result, and response is not set.
        List<Map<String, String>> fetchedItems = new ArrayList<Map<String, String>>();
        try {
            fetchedItems = searchService.deleteBill(params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fetchedItems;
    }
}
