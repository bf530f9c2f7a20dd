/*
 * Opens CarBrandListActivity with from = "mycar" and asks for a result under request code 1, so
 * the result returns to MessageMyCarActivity tagged with that code.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class MessageMyCarBrandListener implements View.OnClickListener {
    final MessageMyCarActivity activity;

    MessageMyCarBrandListener(MessageMyCarActivity messageMyCarActivity) {
        this.activity = messageMyCarActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "mycar");
        this.activity.startActivityForResultWithAnim(CarBrandListActivity.class, bundle, 1);
    }
}
