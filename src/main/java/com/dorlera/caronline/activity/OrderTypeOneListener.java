/*
 * Starts the violation flow of type "1". A user whose type is zero or below is sent to
 * TelephoneGuideActivity with the "upwzcertif" flag set to true. Any other user gets wzType "1"
 * and a violation query on DBActivity.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class OrderTypeOneListener implements View.OnClickListener {

    OrderTypeOneListener(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(MyApplication.getUserType() <= 0)
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("upwzcertif", true);
            activity.startActivityWithAnim(TelephoneGuideActivity.class, bundle);
        } else
        {
            // wzType is assigned before the query, whose callback may run openWzQuery.
            activity.wzType = "1";
            activity.queryViolations();
        }
    }

    final DBActivity activity;
}
