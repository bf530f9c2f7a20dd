/*
 * Background task that fetches issue text "1" through QuestionApi and returns it for the result
 * listener. An AppException is stored in response as an ApiResponse and the initial empty string
 * is returned. If response is already set, the task returns null without calling the API.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.QuestionApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

class MainInfoTask extends BaseAsyncTask {

    final MainInfoActivity activity;

    MainInfoTask(MainInfoActivity source, BaseAsyncTask.ResultListener listener) {
        super(listener);
        activity = source;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Copies the Object[] into a String[] for the varargs method; a non-String element would
        // throw ArrayStoreException.
        return loadMainInfo(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected String loadMainInfo(String... params) {
        if (response != null) return null;
        QuestionApi api = new QuestionApi();
        String info = "";
        try {
            info = api.getIssueText("1");
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }
        return info;
    }

}
