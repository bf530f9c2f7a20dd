/*
 * Click listener that only asks DBActivity to show its share dialog and starts no refresh of its
 * own.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class DBRefreshListener implements View.OnClickListener {

    DBRefreshListener(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showShareDialog();
    }

    final DBActivity activity;
}
