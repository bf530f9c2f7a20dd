/*
 * doInBackground returns the articles grouped by date, each group a map, from getConsultations on
 * its own ConsultationApi. params[0] is the type, and an empty string means all.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ConsultationApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Loads the articles grouped by date. params[0] is the type, "" for all.
 */
public class ConsultationLoadTask extends BaseAsyncTask<String, Object, List<Map<String, Object>>> {
    private ConsultationApi consultationService = new ConsultationApi();

    public ConsultationLoadTask(ResultListener listener) {
        super(listener);
    }

    @Override
    protected List<Map<String, Object>> doInBackground(String... params) {
        // With response already set, no request is made and the result is null.
        if (response != null) {
            return null;
        }
        List<Map<String, Object>> groups = null;
        try {
            groups = consultationService.getConsultations(params[0]);
        } catch (AppException e) {
            // An AppException is turned into the response with its code and message, leaving
            // groups null; other exception types are not caught here.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return groups;
    }
}
