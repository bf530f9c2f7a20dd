/*
 * Loads ComboSearchItem entries from TodayMaintainApi.getTodayMaintains; params are not read.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.TodayMaintainApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.ComboSearchItem;

import java.util.ArrayList;
import java.util.List;

public class ListNoticesTask extends BaseAsyncTask<String, Object, List<ComboSearchItem>> {

    public ListNoticesTask(ResultListener resultListener) {
        super(resultListener);
    }

    /**
     * This field is package-private and created with each task, so every instance calls its own
     * TodayMaintainApi.
     */
    TodayMaintainApi service = new TodayMaintainApi();

    @Override
    protected List<ComboSearchItem> doInBackground(String... params) {
        // Null here means the task was skipped because response was already set, not that the
        // fetch failed.
        if (response != null) {
            return null;
        } else {
            // Starts empty; a failed call returns an empty list and records the error in response.
            List<ComboSearchItem> result = new ArrayList<ComboSearchItem>();
            try {
                // Whatever list the service returns replaces the empty default, null included.
                result = service.getTodayMaintains();
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }

}
