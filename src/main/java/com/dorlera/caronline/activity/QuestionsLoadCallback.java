/*
 * Fills QuestionsActivity's question list after a successful load and selects its last row; the
 * progress dialog shows on start and closes on every result.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class QuestionsLoadCallback implements BaseAsyncTask.ResultListener {

    final QuestionsActivity activity;

    QuestionsLoadCallback(QuestionsActivity activity) {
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
                // An empty list still replaces the adapter data. The scroll is skipped in that
                // case, since size()-1 would be -1.
                activity.questionsAdapter.setData(questions);
                if (questions.size() > 0) {
                    activity.questionsList.setSelection(questions.size() - 1);
                }
            }
        }
    }
}
