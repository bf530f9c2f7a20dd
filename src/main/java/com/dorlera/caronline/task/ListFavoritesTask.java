/*
 * Loads a list of string maps from QuestionApi.getIssueList, using a QuestionApi built per task;
 * the String params are not read.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.QuestionApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListFavoritesTask extends BaseAsyncTask<String, Object, List<Map<String, String>>> {

    public ListFavoritesTask(ResultListener resultListener) {
        super(resultListener);
    }

    private QuestionApi service = new QuestionApi();

    @Override
    protected List<Map<String, String>> doInBackground(String... params) {
        // When response is already set before the work starts, the task returns null instead of an
        // empty list.
        if (response != null) {
            return null;
        } else {
            // Failure returns this empty list and records the error in response.
            List<Map<String, String>> result = new ArrayList<Map<String, String>>();
            try {
                result = service.getIssueList();
            } catch (AppException e) {
                e.printStackTrace();
                // Storing the error code and message lets the caller tell a failed fetch from a
                // list that is simply empty.
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }
}
