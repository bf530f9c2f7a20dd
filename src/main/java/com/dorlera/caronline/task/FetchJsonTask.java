/*
 * Fetches a JSONObject from AidaijiaDataApi.getAidaijiaData in the background. doInBackground
 * converts its parameters to String[] even though fetchJson ignores them.
 */
package com.dorlera.caronline.task;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AidaijiaDataApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import org.json.JSONObject;

public class FetchJsonTask extends BaseAsyncTask {
    /**
     * Created with the task, so each task instance holds its own AidaijiaDataApi.
     */
    private AidaijiaDataApi jsonService = new AidaijiaDataApi();

    @Override
    protected Object doInBackground(Object[] params) {
        // The params are ignored, but a non-String element still throws ArrayStoreException during
        // the copy.
        return fetchJson(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
    public FetchJsonTask(ResultListener listener) {
        super(listener);
    }

    /**
     * Params are unused. Returns null both when response was set and when getAidaijiaData throws;
     * a throw also records the error in response.
     */
    protected JSONObject fetchJson(String... params) {
        if (response != null) {
            return null;
        }
        JSONObject jsonObject = null;

        try {
            Log.d("result", "drivertask");
            jsonObject = jsonService.getAidaijiaData();
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return jsonObject;
    }
    
}
