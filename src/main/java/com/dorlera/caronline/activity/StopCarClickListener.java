/*
 * Opens StopCarActivity with the latest location, the activity.userInfo that
 * MyMainLocationCallback sets, passed as the serializable "location" extra.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class StopCarClickListener implements View.OnClickListener{

    final MyMainActivity activity;

    StopCarClickListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putSerializable("location", activity.userInfo);
        activity.startActivityWithAnim(StopCarActivity.class, b);
    }
}
