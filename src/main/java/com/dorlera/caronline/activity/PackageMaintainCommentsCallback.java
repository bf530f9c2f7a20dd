/*
 * Shows the returned comment list in PackageMaintainActivity after a comment request; the progress
 * dialog opens on start and closes on every result.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;

import java.util.List;

class PackageMaintainCommentsCallback implements BaseAsyncTask.ResultListener {

    final PackageMaintainActivity activity;

    PackageMaintainCommentsCallback(PackageMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskName) {
        activity.showProgressDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result, Boolean sucess, String errorMessage) {
        activity.dismissProgressDialog();
        if (sucess) {
            List<Comment> reviews = (List<Comment>) result;
            // An empty list is still passed to showReviews; only null or a failed request leaves
            // the reviews untouched.
            if (reviews != null) {
                activity.showReviews(reviews);
            }
        }
    }
}
