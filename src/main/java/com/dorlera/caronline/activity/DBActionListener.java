/*
 * Click listener that delegates to DBActivity.checkLoginThenChat and holds no state beyond the
 * activity reference.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class DBActionListener implements View.OnClickListener {

    DBActionListener(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.checkLoginThenChat();
    }

    final DBActivity activity;
}
