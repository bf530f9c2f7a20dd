/*
 * Shows a progress dialog while a review query runs and, when it succeeds with a list of Comment
 * items, hands that list to BasicsMaintainActivity.showReviews.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;

import java.util.List;

/**
 * Result listener for BasicsMaintainActivity
 */
class XcjBasicsMaintainResultCallback implements BaseAsyncTask.ResultListener {

    private final BasicsMaintainActivity activity;

    XcjBasicsMaintainResultCallback(BasicsMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean success, String info) {
        // The dialog is dismissed before the success check, so it also closes on failure; a failed
        // or null result leaves the screen unchanged.
        activity.dismissProgressDialog();
        if (success) {
            @SuppressWarnings("unchecked")
            List<Comment> items = (List<Comment>) result;
            if (items != null) {
                activity.showReviews(items);
            }
        }
    }
}
