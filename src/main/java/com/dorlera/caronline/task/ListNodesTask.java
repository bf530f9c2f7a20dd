/*
 * Loads the Area list for the first string parameter from AreaApi.getAreas in the background.
 * doInBackground converts the untyped params to String[] before listNodes runs.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AreaApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.Area;

import java.util.ArrayList;
import java.util.List;

public class ListNodesTask extends BaseAsyncTask {
    /**
     * Each task instance builds its own AreaApi.
     */
    private AreaApi itemListService = new AreaApi();

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf into String[].class throws ArrayStoreException for any non-String element.
        return listNodes(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ListNodesTask(ResultListener listener) {
        super(listener);
    }

    /**
     * Needs params[0] for getAreas. Null means response was already set. An AppException yields
     * the empty list, with the error recorded in response.
     */
    protected List<Area> listNodes(String... params) {
        if (response != null) {
            return null;
        }

        List<Area> nodeList = new ArrayList<>();
        try {
            // An empty params array throws here, outside the catch, which handles only
            // AppException.
            nodeList = itemListService.getAreas(params[0]);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return nodeList;
    }
}
