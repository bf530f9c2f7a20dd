/*
 * Background task that asks shopStore for the praise state of one shop and returns it as an
 * Integer. It reaches the store through the ShopItemClickListener that created it, and it is given
 * the shop map whose shopId it reads.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;

import java.util.Map;

class ShopLikeCountTask extends BaseAsyncTask {

    final ShopItemClickListener itemListener;
    final Map shop;

    ShopLikeCountTask(ShopItemClickListener itemListener, ResultListener listener, Map shop) {
        super(listener);
        this.itemListener = itemListener;
        this.shop = shop;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadLikeCount((String[]) objects);
    }

    protected Integer loadLikeCount(String... els) {
        Integer likeCount;
        // An inherited response already set before the run means no store call and a null result.
        if (response != null) {
            likeCount = null;
        } else {
            try {
                // A shop map without a shopId passes null to getShopPraiseState.
                String str = (String) shop.get("shopId");
                likeCount = Integer.valueOf(itemListener.activity.shopStore.getShopPraiseState(str));
            } catch (AppException e) {
                // An AppException yields null and records the error, so the listener gets a
                // failure instead of a like count.
                likeCount = null;
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
                e.printStackTrace();
            }
        }
        return likeCount;
    }
}
