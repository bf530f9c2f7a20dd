/*
 * Pages the shop list on demand: reaching the last loaded row asks the activity for more rows, and
 * every scroll records the top visible row in listPosition.
 */
package com.dorlera.caronline.activity;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final XCMapActivity activity;

    ListScrollListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
            // Example: shopList holds 25, the view shows 10 and row 9 is last visible, so
            // updateListView runs; at 25 of 25 nothing happens.
            if (view.getCount() < activity.shopList.size()) {
                activity.updateListView();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listPosition = firstVisibleItem;
    }
}
