/*
 * On a tap in the consultation list, takes the row's map and opens the web view screen with its
 * "url" value.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ConsultationItemClickListener implements AdapterView.OnItemClickListener {

    final AllConsultationActivity activity;

    ConsultationItemClickListener(AllConsultationActivity target) {
        activity = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        Map<String, Object> news = (Map<String, Object>) activity.consultationList.getItemAtPosition(position);
        // A tap does nothing if the row has no map or its url is missing or empty.
        if (news == null || news.get("url") == null || news.get("url").equals("")) return;
        Bundle bundle = new Bundle();
        bundle.putString("url", (String) news.get("url"));
        activity.startActivityWithAnim(WebViewActivity.class, bundle);
    }

}
