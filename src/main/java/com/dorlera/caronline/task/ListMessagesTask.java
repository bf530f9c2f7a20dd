/*
 * Loads a list of string maps from RollApi.getRollList; params are not read.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.RollApi;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ListMessagesTask extends BaseAsyncTask<String, Object, List<Map<String, String>>> {

    public ListMessagesTask(ResultListener resultListener) {
        super(resultListener);
    }

    private RollApi service = new RollApi();

    @Override
    protected List<Map<String, String>> doInBackground(String... params) {
        // A response set in advance ends the task with null.
        if (response != null) {
            return null;
        } else {
            // Returned empty if getRollList throws either AppException or JSONException; both are
            // only printed and response is not set, so a failure reads as an empty list.
            List<Map<String, String>> result = new ArrayList<Map<String, String>>();
            try {
                result = service.getRollList();
            } catch (AppException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
