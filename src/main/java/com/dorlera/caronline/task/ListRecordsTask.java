/*
 * Loads drive travel records as string maps from DriveTravelApi.getDriveTravels in the background,
 * passing an optional first parameter as lastId.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.DriveTravelApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListRecordsTask extends BaseAsyncTask {
    private DriveTravelApi recordService = new DriveTravelApi();

    @Override
    protected Object doInBackground(Object[] params) {
        // A zero-length String[] is valid here because listRecords checks the length before
        // reading params[0].
        return listRecords(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ListRecordsTask(ResultListener listener) {
        super(listener);
    }

    protected List<Map<String, String>> listRecords(String... params) {
        if (response != null) {
            return null;
        }

        // Returned as is when getDriveTravels throws AppException; the error is recorded in
        // response, so the failure is reported.
        List<Map<String, String>> nodeList = new ArrayList<Map<String, String>>();
        // params is optional. For example, execute() sends "" as lastId, and execute("42") sends
        // "42".
        String lastId = "";
        if (params.length > 0) {
            lastId = params[0];
        }

        try {
            nodeList = recordService.getDriveTravels(lastId);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return nodeList;
    }
}
