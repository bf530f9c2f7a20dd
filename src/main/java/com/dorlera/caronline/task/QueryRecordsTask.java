/*
 * Sends params[0] to QuestionApi.addQuestion in the background and returns the list of string maps
 * it yields.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.QuestionApi;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryRecordsTask extends BaseAsyncTask {
    private QuestionApi recordService = new QuestionApi();

    @Override
    protected Object doInBackground(Object[] params) {
        // An empty params array throws in queryRecords, outside its catch.
        return queryRecords(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public QueryRecordsTask(ResultListener listener) {
        super(listener);
    }

    protected List<Map<String, String>> queryRecords(String... params) {
        if (response != null) {
            return null;
        }

        // Kept as the result when addQuestion throws AppException. That error is only printed and
        // response stays unset, so a caller sees just an empty list.
        List<Map<String, String>> nodeList = new ArrayList<Map<String, String>>();
        try {
            nodeList = recordService.addQuestion(params[0]);
        } catch (AppException e) {
            e.printStackTrace();
        }

        return nodeList;
    }
}
