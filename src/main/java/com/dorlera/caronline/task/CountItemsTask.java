/*
 * Fetches a message count from a MessageApi built per task, using the first map in params as
 * request data.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.MessageApi;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Map;

public class CountItemsTask extends BaseAsyncTask<Map<String, String>, Object, Integer> {

    public CountItemsTask(ResultListener resultListener) {
        super(resultListener);
    }

    private MessageApi service = new MessageApi();

    @Override
    protected Integer doInBackground(Map<String, String>... params) {
        if (response != null) {
            return null;
        } else {
            // Starts at 0, which is also the result when getMessageCount throws; that failure is
            // only printed and response is left unchanged.
            Integer result = 0;
            try {
                result = service.getMessageCount(params[0]);
            } catch (AppException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
