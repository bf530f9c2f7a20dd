/*
 * Click listener that passes the rescue telephone from MyApplication to AppUtils.callPhone, with
 * DBActivity's activity field as the context.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class DBCopyListener implements View.OnClickListener {

    DBCopyListener(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        AppUtils.callPhone(activity.activity, MyApplication.getRescueTelephone());
    }

    final DBActivity activity;
}
