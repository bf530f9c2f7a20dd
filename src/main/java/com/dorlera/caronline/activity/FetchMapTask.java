/*
 * Background task that fetches the stored license image URLs for the upload screen by passing the
 * first parameter map to the activity's api.getWzImage. The resulting map is handed to the
 * listener given to the constructor.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.HashMap;
import java.util.Map;

class FetchMapTask extends BaseAsyncTask {
    final WzImageUploadActivity activity;
    FetchMapTask(WzImageUploadActivity activity, BaseAsyncTask.ResultListener callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchMap((Map<String, String>[]) params);
    }

    protected Map<String, String> fetchMap(Map<String, String>... params) {
        // When response is already set, no request is made and null is returned.
        if (response != null)
            return null;
        Map<String, String> map = new HashMap<String, String>();

        // If getWzImage throws, the error is dropped and the empty map created above is returned.
        try {
            map = this.activity.api.getWzImage(params[0]);

        } catch (Exception e) {

        }
        return map;
    }
}
