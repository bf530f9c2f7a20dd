/*
 * Opens the web page behind a tapped row of DriveTravelActivity's trip list, where each row is a
 * map of strings with a "url" entry.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.R;

import java.util.Map;

class TravelItemClickListener implements AdapterView.OnItemClickListener {
    final DriveTravelActivity activity;

    TravelItemClickListener(DriveTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        Map<String, String> travelInfo = (Map<String, String>) activity.travelListView.getItemAtPosition(position);
        String url;
        // Rows that are null, or whose url is missing or empty, are ignored.
        if (travelInfo != null) {
            url = travelInfo.get("url");
            if (url != null && url.length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // WebViewActivity gets the url, false under the key named by the
                // show_webview_finishbutton string resource, and "drivetravel" set to true, the
                // same extras ResultItemClickListener sends.
                bundle.putBoolean(activity.context.getString(R.string.show_webview_finishbutton), false);
                bundle.putBoolean("drivetravel", true);
                DriveTravelActivity.openActivity(activity.context, WebViewActivity.class, bundle);
            }
        }
    }
}
