/*
 * Search button handler for the address screen. It hides the keyboard and, when the address field
 * has text, clears the earlier results from the adapter and starts a new search. With an empty
 * field it asks the user for a location instead.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.util.AppUtils;

class SearchAddressClickListener implements View.OnClickListener {
    final SearchAddressActivity activity;

    SearchAddressClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        if (!AppUtils.isEmpty(activity.addressEdit.getText().toString())) {
            // Earlier results are cleared only when the list shows more than one child view.
            if (activity.poiResults != null && activity.addressList.getChildCount() > 1) {
                activity.poiResults.clear();
                activity.addressAdapter.setData(activity.poiResults);
            }
            activity.doSearch();
        } else {
            AppUtils.showMessage(activity.context, "请输入您的位置");
        }
    }
}
