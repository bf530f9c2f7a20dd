/*
 * Background task that sends a review for the current package and returns the resulting comment
 * list to the listener given at construction.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CommentSubmitTask extends BaseAsyncTask {

    final PackageMaintainCommentClickListener activity;

    CommentSubmitTask(PackageMaintainCommentClickListener activity,
            BaseAsyncTask.ResultListener callback) {
        super(callback);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        return submitComment((Map<String, String>[]) params);
    }

    /**
     * When the inherited response is already set, this returns null without a request. Otherwise
     * it calls getMaintainComments with the first parameter map and the mode "update", and any
     * exception becomes an empty list.
     */
    protected List<Comment> submitComment(Map<String, String>... params) {
        List<Comment> result = null;
        if (this.response != null) {
        } else {
            try {
                result = activity.activity.maintainService.getMaintainComments(params[0], "update");
            } catch (Exception e) {
                result = new ArrayList<Comment>();
            }
        }
        return result;
    }
}
