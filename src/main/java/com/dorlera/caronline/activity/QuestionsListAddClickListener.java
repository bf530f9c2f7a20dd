/*
 * Click handler on the question list that starts QuestionsActivity with no extras through the
 * animated start.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class QuestionsListAddClickListener implements View.OnClickListener {

    final QuestionsListActivity activity;

    QuestionsListAddClickListener(QuestionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(QuestionsActivity.class, null);
    }

}
