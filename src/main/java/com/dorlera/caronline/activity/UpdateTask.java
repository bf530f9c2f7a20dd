/*
 * Background task that fetches comments through the host listener's activity, passing the first
 * Map argument and the string "update" to getMaintainComments.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UpdateTask extends BaseAsyncTask {

    final SubmitCommentClickListener host;
    
    UpdateTask(SubmitCommentClickListener host, ResultListener listener) {
        super(listener);
        this.host = host;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadUpdates((Map<String, String>[]) objects);
    }

    protected List<Comment> loadUpdates(Map<String, String>... params) {
        List<Comment> result = null;

        if (response != null) {
            result = null;
        } else {
            try {
                result = host.activity.shopInfo.getMaintainComments(params[0], "update");
            } catch (Exception e) {
                result = new ArrayList<Comment>();
            }
        }
        return result;
    }
}
