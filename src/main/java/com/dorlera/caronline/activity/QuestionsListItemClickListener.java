/*
 * Opens a web view for the tapped consultation row when that row has a link.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class QuestionsListItemClickListener implements AdapterView.OnItemClickListener {

    final QuestionsListActivity activity;

    QuestionsListItemClickListener(QuestionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        @SuppressWarnings("unchecked")
        Map<String, ?> temp = (Map<String, ?>) activity.consultationList
                .getItemAtPosition(position);
        // A row opens WebViewActivity only if its map is non-null and its url value is neither
        // null nor the empty string; otherwise the tap is ignored.
        if (temp != null && temp.get("url") != null
                && !((String) temp.get("url")).equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", (String) temp.get("url"));
            activity.startActivityWithAnim(WebViewActivity.class, bundle);
        }

    }

}
