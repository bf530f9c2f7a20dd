/*
 * Handles taps on shop-list rows. Users whose type is 0 or less are sent to CarWashRegistActivity,
 * and all others start a ShopLikeCountTask for the tapped shop.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.MyApplication;

import java.util.Map;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final XCMapActivity activity;
    
    ShopItemClickListener(XCMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> shop = (Map<String, String>) activity.shopListView.getItemAtPosition(position);
        if (MyApplication.getUserType() <= 0) {
            Bundle bundle = new Bundle();
            // The zanregist flag travels in the extras for the registration screen.
            bundle.putBoolean("zanregist", true);
            activity.startActivityWithAnim(CarWashRegistActivity.class, bundle);
        } else {
            // Stored before the null check, so listPosition changes even when the row has no shop
            // map.
            activity.listPosition = position;

            if (shop != null) {
                activity.selectedShopId = shop.get("shopId");
                // The task is kept in refreshTask and reads shopId from the shop map itself; the
                // empty String array is never used.
                activity.refreshTask = new ShopLikeCountTask(this, activity.pageListener, shop);
                activity.refreshTask.execute(new String[0]);
            }
        }
    }
}
