/*
 * Opens XCMapActivity with the current session location stored as a Serializable under the key
 * location.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class QRCodeMapClickListener implements View.OnClickListener {

    final QRCodeActivity activity;

    QRCodeMapClickListener(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", MyApplication.session);
        activity.startActivityWithAnim(XCMapActivity.class, bundle);
    }

}
