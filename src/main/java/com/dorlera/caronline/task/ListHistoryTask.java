/*
 * Loads a list of string maps from QuestionApi.getQuestionList; params are not read.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.QuestionApi;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListHistoryTask extends BaseAsyncTask<String, Object, List<Map<String, String>>> {

    public ListHistoryTask(ResultListener resultListener) {
        super(resultListener);
    }

    private QuestionApi service = new QuestionApi();

    @Override
    protected List<Map<String, String>> doInBackground(String... params) {
        // Returns null without a request when response is already set.
        if (response != null) {
            return null;
        } else {
            // Also the result when getQuestionList throws: the AppException is only printed and
            // response stays unset, so a failure and an empty list look alike.
            List<Map<String, String>> result = new ArrayList<Map<String, String>>();
            try {
                result = service.getQuestionList();
            } catch (AppException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
