/*
 * Submits the text in the review box as a comment on the current package and reports through the
 * activity's load callback.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class PackageMaintainCommentClickListener implements View.OnClickListener {

    final PackageMaintainActivity activity;

    PackageMaintainCommentClickListener(PackageMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The task is stored in the activity's loadTask before it runs. The shopId parameter uses
        // maintainId, which is set only once the package detail has loaded.
        activity.loadTask = new CommentSubmitTask(this, activity.loadCallback);
        String comment = activity.reviewEdit.getText().toString();
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("shopId", activity.maintainId);
        requestParams.put("comment", comment);
        activity.loadTask.execute(new Map[]{requestParams});

    }

}
