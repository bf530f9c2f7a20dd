/*
 * Background task that fetches the new-item counts for MyMessageCenterActivity through its
 * centerData, using the first parameter map as the request. The result goes to the listener given
 * to the constructor.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.HashMap;
import java.util.Map;

class MessageCountTask extends BaseAsyncTask {

    final MyMessageCenterActivity activity;

    MessageCountTask(MyMessageCenterActivity activity, BaseAsyncTask.ResultListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchMap((Map<String, String>[]) params);
    }

    protected Map<String, String> fetchMap(Map<String, String>... parameterMaps) {
        // When the inherited response field is already set, the fetch is skipped and null is
        // returned.
        if (response != null)
            return null;

        Map<String, String> result = new HashMap<String, String>();
        // Any exception is swallowed, leaving the empty map created above as the result.
        try {
            result = activity.centerData.getNewMessageCounts(parameterMaps[0]);
        } catch (Exception ex) {

        }
        return result;
    }
}
