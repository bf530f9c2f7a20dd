/*
 * Shows the question list in QuestionsListActivity after a successful load and scrolls to its last
 * row.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class QuestionsListLoadCallback implements BaseAsyncTask.ResultListener {

    final QuestionsListActivity activity;

    QuestionsListLoadCallback(QuestionsListActivity activity) {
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
            List<Map<String, String>> questions = (List<Map<String, String>>) result;
            if (questions != null) {
                // Unlike the list callbacks that skip empty results, this one sets an empty list
                // too, which clears the rows.
                activity.consultationAdapter.setData(questions);
            }
            if (questions != null && questions.size() > 0) {
                // With five questions this selects index 4, the last row.
                activity.consultationList.setSelection(questions.size() - 1);
            }
        }
    }
}
