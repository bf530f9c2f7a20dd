/*
 * Submits the review text from reviewEdit through a new UpdateTask, stored in dataTask. The task's
 * result is reported to the activity's loadCallback.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class SubmitCommentClickListener implements android.view.View.OnClickListener {
    final BasicsMaintainActivity activity;
    SubmitCommentClickListener(BasicsMaintainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dataTask = new UpdateTask(this, activity.loadCallback);
        String fedalComment = activity.reviewEdit.getText().toString();//点评
        Map<String,String> params = new HashMap<String,String>();
        // The shopId parameter is filled from the activity's orderNum field.
        params.put("shopId", activity.orderNum);
        params.put("comment", fedalComment);    //点评
        activity.dataTask.execute(new Map[] { params });
    }
}
