package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.TodayMaintainApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ComboSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores its params and loads the list from getTodayMaintains.
 */
public class ListNoticesTask extends BaseAsyncTask<String, Object, List<ComboSearchItem>> {

    public ListNoticesTask(ResultListener resultListener) {
        super(resultListener);
    }

    TodayMaintainApi service = new TodayMaintainApi();

    @Override
    protected List<ComboSearchItem> doInBackground(String... params) {
        if (response != null) {
            return null;
        } else {
            // Starts empty, so a failed call returns an empty list and response stays unset.
            List<ComboSearchItem> risultJson = new ArrayList<ComboSearchItem>();
            try {
                risultJson = service.getTodayMaintains();
            } catch (AppException e) {
                e.printStackTrace();
            }
            return risultJson;
        }
    }

}
