/*
 * Click handler on the questions screen that opens QuestionsListActivity with no extras through
 * the animated start.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class QuestionsNewClickListener implements View.OnClickListener {

    final QuestionsActivity activity;

    QuestionsNewClickListener(QuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(QuestionsListActivity.class, null);
    }

}
