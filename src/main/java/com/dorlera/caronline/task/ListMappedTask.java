/*
 * Gets slot maps from the supplied MaintainScheduleApi.getMaintainSlots using the first two string
 * parameters, in the background, and returns them as a list of string maps.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.MaintainScheduleApi;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListMappedTask extends BaseAsyncTask {
    private MaintainScheduleApi recordSearchService;

    @Override
    protected Object doInBackground(Object[] params) {
        return listMapped(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * The caller supplies the service, and it is stored as is.
     */
    public ListMappedTask(ResultListener listener, MaintainScheduleApi recordSearchService) {
        super(listener);
        this.recordSearchService = recordSearchService;
    }
    protected List<Map<String, String>> listMapped(String... params) {
        if (response != null) {
            return null;
        }

        List<Map<String, String>> fetchedItems = new ArrayList<Map<String, String>>();
        try {
            fetchedItems = recordSearchService.getMaintainSlots(params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fetchedItems;
    }
}
