/*
 * doInBackground returns the flat article list for one type, each article a map of strings, from
 * getConsultationTypes on its own ConsultationApi. An empty string as the type asks for all types.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.ConsultationApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Loads the flat article list. params[0] is the type, "" for all.
 */
public class ConsultationListTask extends BaseAsyncTask<String, Object, List<Map<String, String>>> {
    private ConsultationApi consultationService = new ConsultationApi();

    public ConsultationListTask(ResultListener listener) {
        super(listener);
    }

    @Override
    protected List<Map<String, String>> doInBackground(String... params) {
        // A response that is already set skips the request, and null is returned.
        if (response != null) {
            return null;
        }
        List<Map<String, String>> articles = null;
        try {
            articles = consultationService.getConsultationTypes(params[0]);
        } catch (AppException e) {
            // The AppException's code and message become the response, and articles stays null;
            // any other exception type is not caught here.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return articles;
    }
}
